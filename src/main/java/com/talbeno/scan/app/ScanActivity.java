/*
 * Runs a camera barcode scan limited to QR codes and returns the decoded text to the caller. The
 * scanning base class builds the analyzer from createAnalyzer and the layout from getLayoutId, and
 * calls initCameraScan and initUI during setup. Each decoded frame reaches onScanResultCallback,
 * which stops analysis and finishes with the text as an extra. An optional tip extra replaces the
 * viewfinder label.
 */
package com.talbeno.scan.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talbeno.scan.R;
import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;
import com.king.view.viewfinderview.ViewfinderView;
import com.king.zxing.BarcodeCameraScanActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.MultiFormatAnalyzer;

public class ScanActivity extends BarcodeCameraScanActivity {

    @Override
    public Analyzer<Result> createAnalyzer() {
        // Only a centered region is decoded: full-area scan is off, the region ratio is 0.8, and
        // there is no vertical or horizontal offset.
        DecodeConfig config = new DecodeConfig();
        config.setHints(DecodeFormatManager.QR_CODE_HINTS)
                .setFullAreaScan(false)
                .setAreaRectRatio(0.8F)
                .setAreaRectVerticalOffset(0)
                .setAreaRectHorizontalOffset(0);
        return new MultiFormatAnalyzer(config);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_scan_activity_qrcode_scan;
    }

    @Override
    public void initCameraScan(CameraScan<Result> cameraScan) {
        super.initCameraScan(cameraScan);
        cameraScan.setPlayBeep(true);
    }

    @Override
    public void initUI() {
        super.initUI();
        Intent intent = this.getIntent();
        // When the caller passes a tip, the viewfinder label is blanked, and the tip is shown in
        // the separate tip view instead.
        if (intent.hasExtra("_key_config_tip")) {
            String tip = intent.getStringExtra("_key_config_tip");
            ViewfinderView viewfinderView = this.viewfinderView;
            if (viewfinderView != null) {
                viewfinderView.setLabelText("");
            }

            TextView tvTip = (TextView)this.findViewById(R.id.tv_scan_tip);
            if (tvTip != null) {
                tvTip.setText(tip);
            }
        }

        this.viewfinderView.setViewfinderStyle(1);
        View view = this.findViewById(R.id.tv_toolbar_back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Result code 0 is Activity.RESULT_CANCELED, and no data intent is returned.
                    ScanActivity.this.setResult(0);
                    ScanActivity.this.finish();
                }
            });
        }

    }

    @Override
    public void onScanResultCallback(AnalyzeResult<Result> result) {
        // Analysis is switched off first so that later frames cannot deliver a second result while
        // the activity finishes. The -1 passed below is Activity.RESULT_OK.
        this.getCameraScan().setAnalyzeImage(false);
        Intent intent = new Intent();
        intent.putExtra(CameraScan.SCAN_RESULT, result.getResult().getText());
        this.setResult(-1, intent);
        this.finish();
    }
}
