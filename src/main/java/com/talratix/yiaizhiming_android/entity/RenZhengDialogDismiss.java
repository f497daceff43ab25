/*
 * Empty class; an instance carries no data, only its type.
 */
package com.talratix.yiaizhiming_android.entity;

public class RenZhengDialogDismiss {
}
