/*
 * Empty class with no fields or methods; an instance carries nothing beyond its type.
 */
package com.talratix.yiaizhiming_android.entity;

public class InformationEntity {
}
