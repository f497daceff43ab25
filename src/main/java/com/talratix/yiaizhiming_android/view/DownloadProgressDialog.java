/*
 * Shows download progress twice, as a numbered bar and as a wave filling a logo image. The caller
 * shows the dialog and then feeds values through updatePreogress, which updates both views.
 */
package com.talratix.yiaizhiming_android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.talratix.yiaizhiming_android.R;
import com.race604.drawable.wave.WaveDrawable;

public class DownloadProgressDialog extends Dialog {

    NumberProgressBar numberProgressBar;
    ImageView imageView;
    WaveDrawable mWaveDrawable;

    public DownloadProgressDialog(Context context) {
        super(context, R.style.DownloadProgressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_progress);

        setCancelable(false);

        imageView = (ImageView) findViewById(R.id.dialog_progress_progressicon);

        // The wave's fill height follows the drawable's level, which updatePreogress sets.
        mWaveDrawable = new WaveDrawable(getContext(), R.drawable.yiaiogo);
        mWaveDrawable.setWaveAmplitude(16);
        mWaveDrawable.setWaveLength(300);
        mWaveDrawable.setWaveSpeed(5);
        imageView.setImageDrawable(mWaveDrawable);

        numberProgressBar = (NumberProgressBar) findViewById(R.id.dialog_progress_progressbar);


        // The background view is made visible and closes the dialog on click. Because
        // setCancelable(false) blocks the back key and outside touches, this is the dialog's only
        // way to close from its UI.
        findViewById(R.id.dialog_progress_background).setVisibility(View.VISIBLE);
        findViewById(R.id.dialog_progress_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Calls made before onCreate has run find both fields null and change nothing.
     */
    public void updatePreogress(int preogress) {
        if (numberProgressBar != null) {
            numberProgressBar.setProgress(preogress);
        }
        if (mWaveDrawable != null) {
            // Drawable levels run from 0 to 10000, so progress is scaled by 100, and values below
            // 15 are raised to 15 so the logo never looks empty. For example, 40 gives level 4000
            // and 5 gives 1500. The bar still receives the unraised value.
            preogress = preogress < 15 ? 15 : preogress;
            mWaveDrawable.setLevel(preogress * 100);
        }
    }
}
