/*
 * Shows the user's own QR code, built from the profile saved under "userInf", and lets the user
 * photograph another code to open ActivityAddFriends with its text. encode turns a ZXing bit
 * matrix into a black-and-white bitmap. The camera result comes back in onActivityResult, where
 * the photo's pixels are decoded, and a failed read shows a toast.
 */
package com.taltarex.module.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.market.R;
import com.taltarex.utils.AppTools;
import com.uq.utils.tools.PreferencesTools;

/**
 * 我的二维码(指向我的名片页)给好友扫；扫一扫拍下好友的二维码，打开添加好友页
 */
public class ActivityQRCode extends BaseActivity {
    private static final int REQUEST_SCAN = 1;
    private static final int SIZE = 400;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initView() {
        AppTools.immersiveActivity(Fid(R.id.viewStatue), this);
        Fid(R.id.text_title_back).setOnClickListener(v -> finish());
        // Reads the profile the login screen saved; it must exist before this page opens.
        RespUserInfo info = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);
        ((TextView) Fid(R.id.tv_userName)).setText(info.getData().getName());
        ((ImageView) Fid(R.id.image_qrcode)).setImageBitmap(encode(HttpHelper.DOMIN_2 + "zero/friendCard.do?userId=" + info.getData().getId()));
        // No output file is given, so the camera returns only a small thumbnail in the "data"
        // extra.
        Fid(R.id.tv_scan).setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_SCAN));
    }

    private static Bitmap encode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int i = 0; i < pixels.length; i++) {
                // Row-major: index i is column i % SIZE and row i / SIZE, so i = 401 is (1,1).
                pixels[i] = matrix.get(i % SIZE, i / SIZE) ? Color.BLACK : Color.WHITE;
            }
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // Rethrown unchecked, so a failed encode ends initView with an exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            Bitmap photo = data.getParcelableExtra("data");
            int w = photo.getWidth(), h = photo.getHeight();
            int[] pixels = new int[w * h];
            // Copies the ARGB pixels row by row with stride w for the luminance source.
            photo.getPixels(pixels, 0, w, 0, 0, w, h);
            try {
                // The hybrid binarizer turns luminance into black and white before the reader
                // looks for a QR code.
                String result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
                startActivity(new Intent(this, ActivityAddFriends.class).putExtra("result", result));
            } catch (ReaderException e) {
                // Thrown when no code is found or the code cannot be read.
                showToast("没有识别到二维码");
            }
        }
    }
}
