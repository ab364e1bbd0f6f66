/*
 * Screen for editing the profile cached under "userInf": it loads that object, fills the rows from
 * it, and sends each change to the server. Sex is picked from a bottom sheet, and the avatar comes
 * from the gallery or camera into an on-screen crop panel. Nickname and phone are edited in child
 * activities and returned through onActivityResult. Sex and avatar updates go through request(),
 * where the shared type field decides which cached value onSuccess changes before the whole object
 * is broadcast. Logging out registers a blank profile for this device, broadcasts the returned
 * user and closes the screen.
 */
package com.taltarex.module.user;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.market.R;
import com.taltarex.sweetsheetlib.sweetpick.CustomDelegate;
import com.taltarex.sweetsheetlib.sweetpick.DimEffect;
import com.taltarex.sweetsheetlib.sweetpick.SweetSheet;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.CommonUtils;
import com.taltarex.widgets.CustomRoundImageView;
import com.taltarex.widgets.cropView.RelativeCropView;
import com.taltarex.widgets.cropView.ScaleRotateImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen for editing the cached user profile: sex, avatar, nickname and bound phone. Each accepted
 * change is sent to the server and then broadcast as "com.taltarex.market.update".
 */
public class ActivityUserEdit extends BaseActivity {
    /**
     * Request codes 1 to 4 for startActivityForResult, kept distinct so onActivityResult can tell
     * the gallery, camera, bind-phone and rename results apart.
     */
    private final int PHONE_REQUEST_GALLERY = 1;
    private final String PHOTO_FILE_NAME = "temp_photo.jpg";
    private final int PHONE_REQUEST_CARAME = 2;
    private final String TEMP_USER_HEAD = "temp_usericon.png";
    private final int BIND_USER_PHONE = 0X03;
    private final int REQUEST_CODE_RENAME = 0X04;
    RespUserInfo mInfo;
    private UILLoader mUilLoader;
    ViewHolder mViewHolder;
    private File tempFile;
    private Bitmap mBitmap;
    SweetSheet mSheet;
    /**
     * -1 when no update is pending, 0 after a sex choice, 1 after an avatar crop. request's
     * onSuccess reads it to choose which cached field to change, then resets it to -1.
     */
    int type = -1;

    @Override
    protected void initView() {
        AppTools.initSystem(ActivityUserEdit.this);
        // The holder must exist before the next line, which takes its viewStatue, and before
        // initUserInfo and bindEvent, which use its fields.
        mViewHolder = new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue, ActivityUserEdit.this);
        mUilLoader = new UILLoader(this, R.mipmap.icon_user_default_header);
        // Creates the folder on external storage that the camera photo and the cropped avatar are
        // written into. mkdirs has no effect when the folder already exists.
        new File(Environment.getExternalStorageDirectory(), "51market").mkdirs();
        initUserInfo();
        bindEvent();
    }

    /**
     * The profile is filled only when a cached object exists, its code is 200 and it has data.
     * Otherwise the views keep their layout defaults; without a cached object the rows that change
     * or show the user do nothing.
     */
    private void initUserInfo() {
        // When this object is null, every guarded row handler returns early, so the rows that
        // change the profile do nothing.
        mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);
        if (mInfo != null && mInfo.getCode() == 200 && mInfo.getData() != null) {
            mViewHolder.tvUserName.setText(mInfo.getData().getName() + "");
            mViewHolder.textSex.setText(mInfo.getData().getSex() + "");
            if (!TextUtils.isEmpty(mInfo.getData().getMobile())) {
                mViewHolder.editPhone.setText(mInfo.getData().getMobile() + "");
            }
            mUilLoader.display(mViewHolder.imageIcon, mInfo.getData().getHeadUrl());
            // A non-empty mobile locks the bind-phone row, so a number is only bound once;
            // onActivityResult does the same after a bind succeeds.
            if (!TextUtils.isEmpty(mInfo.getData().getMobile())) {
                mViewHolder.tvBindPhone.setText(mInfo.getData().getMobile());
                mViewHolder.layoutBindPhone.setEnabled(false);
                mViewHolder.layoutBindPhone.setClickable(false);
            }
        }
    }

    private void bindEvent() {
        mViewHolder.textTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里是按钮缩小放大的动画工具类
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);

                        ActivityUserEdit.this.finish();
                    }
                });
            }
        });
        // Opens a bottom sheet with two choices. Each choice shows the new sex at once and sends a
        // request that carries only sex and userId, with imgurl and name blank.
        mViewHolder.linearSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInfo == null) return;
                // One SweetSheet over relativeBg is created lazily and shared by the sex and
                // avatar rows. Each click gives it a freshly inflated content view and delegate
                // before toggle shows it.
                if (mSheet == null) {
                    mSheet = new SweetSheet(mViewHolder.relativeBg);
                }
                View view = LayoutInflater.from(ActivityUserEdit.this).inflate(R.layout.item_sweet_sex, null, false);
                CustomDelegate delegate = new CustomDelegate(true, CustomDelegate.AnimationType.DuangLayoutAnimation);
                view.findViewById(R.id.tv_man).setOnClickListener(clicked -> {
                    mViewHolder.textSex.setText("男");
                    Map<String, String> map = new HashMap<>();
                    map.put("sex", "男");
                    map.put("imgurl", "");
                    map.put("userId", mInfo.getData().getId() + "");
                    map.put("name", "");
                    // Marks the pending update as a sex change. On success, request copies
                    // textSex's text into the cached data, which is why the label is set before
                    // the call.
                    type = 0;
                    request(map);
                    mSheet.dismiss();
                });
                view.findViewById(R.id.tv_Woman).setOnClickListener(clicked -> {
                    mViewHolder.textSex.setText("女");
                    Map<String, String> map = new HashMap<>();
                    map.put("sex", "女");
                    map.put("imgurl", "");
                    map.put("userId", mInfo.getData().getId() + "");
                    map.put("name", "");
                    type = 0;
                    request(map);
                    mSheet.dismiss();
                });

                delegate.setCustomView(view);
                delegate.setBackgroundClickEnable(true);
                delegate.setSweetSheetColor(Color.WHITE);
                mSheet.setDelegate(delegate);
                mSheet.setBackgroundEffect(new DimEffect(1f));
                mSheet.setBackgroundClickEnable(true);
                mSheet.toggle();
            }
        });
        // Shows the gallery or camera choice. Either path ends in onActivityResult, which loads
        // the picture into scaleImage and shows the crop panel.
        mViewHolder.layoutChangeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInfo == null) return;
                if (mSheet == null) {
                    mSheet = new SweetSheet(mViewHolder.relativeBg);
                }
                View view = View.inflate(getApplicationContext(), R.layout.item_select_pic, null);
                CustomDelegate delegate = new CustomDelegate(true, CustomDelegate.AnimationType.DuangLayoutAnimation);
                view.findViewById(R.id.tv_grally).setOnClickListener(clicked -> {
                    gallery();
                    mSheet.dismiss();
                });
                view.findViewById(R.id.tv_camary).setOnClickListener(clicked -> {
                    camera();
                    mSheet.dismiss();
                });
                delegate.setCustomView(view);
                delegate.setBackgroundClickEnable(true);
                delegate.setSweetSheetColor(Color.WHITE);
                mSheet.setDelegate(delegate);
                mSheet.setBackgroundEffect(new DimEffect(1f));
                mSheet.setBackgroundClickEnable(true);
                mSheet.toggle();
            }
        });
        mViewHolder.textLoginOut.setOnClickListener(v -> loginOut());
        // Confirms the crop. It takes the cropped bitmap, shrinks and saves it through
        // writeToLocal, shows it as the avatar, hides the panel, and then sends a request carrying
        // the saved file's path.
        mViewHolder.btn_ClipView.setOnClickListener(v -> {
            mBitmap = mViewHolder.mRelativeCropView.getCropView();
            writeToLocal();
            mViewHolder.imageIcon.setImageBitmap(mBitmap);
            mViewHolder.linearOpearting.setVisibility(View.GONE);
            Map<String, String> map = new HashMap<>();
            // imgurl is the absolute path of the local file that writeToLocal just wrote, together
            // with the sex and name already cached.
            map.put("imgurl", new File(Environment.getExternalStorageDirectory(), "51market/" + TEMP_USER_HEAD).getAbsolutePath());
            map.put("sex", mInfo.getData().getSex());
            map.put("userId", mInfo.getData().getId() + "");
            map.put("name", mInfo.getData().getName());
            request(map);
            type = 1;
        });
        // Passes the phone currently shown to ActivityBindPhone. The bound number comes back under
        // the request code BIND_USER_PHONE.
        mViewHolder.layoutBindPhone.setOnClickListener(v -> {
            if (mInfo == null) return;
            String phone = mViewHolder.editPhone.getText().toString().trim();
            Intent intent = new Intent(ActivityUserEdit.this, ActivityBindPhone.class);
            intent.putExtra("phone", phone);
            startActivityForResult(intent, BIND_USER_PHONE);
        });
        // Closes the crop panel without saving anything.
        mViewHolder.btn_Cancle.setOnClickListener(v -> {
            if (mViewHolder.linearOpearting.getVisibility() == View.VISIBLE) {
                mViewHolder.linearOpearting.setVisibility(View.GONE);
            }
        });
        // Passes the current nickname to ActivityEditUserName. The result is read under
        // REQUEST_CODE_RENAME and only updates the label and the cached object here.
        mViewHolder.linearNikename.setOnClickListener(v -> {
            if (mInfo == null) return;
            Intent intent = new Intent(ActivityUserEdit.this, ActivityEditUserName.class);
            intent.putExtra("userName", mViewHolder.tvUserName.getText().toString().trim());
            startActivityForResult(intent, REQUEST_CODE_RENAME);
        });
        mViewHolder.linearQRCode.setOnClickListener(v -> {
            if (mInfo == null) return;
            startActivity(new Intent(ActivityUserEdit.this, ActivityQRCode.class));
        });
    }

    /**
     * Registers this device afresh with every profile field blank, sending only the package name
     * and device id.
     */
    private void loginOut() {
        Map<String, String> map = new HashMap<>();
        map.put("name", "");
        map.put("imgurl", "");
        map.put("phone", "");
        map.put("sex", "");
        map.put("qqid", "");
        map.put("app", getPackageName());
        map.put("deviceNo", CommonUtils.getDeviceId(this));
        HttpHelper.registUserInfo(ActivityUserEdit.this, map, RespUserInfo.class, new OnHttpListener<RespUserInfo>() {
            @Override
            public void onSuccess(RespUserInfo data) {
                dismissDialog();
                // Marks the returned user as not a normal user before it is broadcast. The update
                // broadcast carries it with an empty loginType, and the screen then closes. On
                // failure only the dialog is dismissed and the screen stays open.
                data.getData().setNormalUser(false);
                Intent intent = new Intent();
                intent.putExtra("userInfo", data);
                intent.putExtra("loginType", "");
                intent.setAction("com.taltarex.market.update");
                sendBroadcast(intent);
                finish();
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                dismissDialog();
            }
        });
    }

    /**
     * Shows the loading dialog, posts map to the update endpoint and, on success, patches the
     * cached mInfo according to type. It then broadcasts the whole object under
     * "com.taltarex.market.update". On failure the dialog is dismissed and mInfo and type are left
     * as they were.
     */
    final void request(Map<String, String> map) {
        showLoading();
        HttpHelper.updateUserInfo(ActivityUserEdit.this, map, RespUserInfo.class, new OnHttpListener<RespUserInfo>() {
            @Override
            public void onSuccess(RespUserInfo data) {
                dismissDialog();
                if (type == 0) {
                    mInfo.getData().setSex(mViewHolder.textSex.getText().toString().trim());
                } else if (type == 1) {
                    mInfo.getData().setHeadUrl("file://" + new File(Environment.getExternalStorageDirectory(), "51market/" + TEMP_USER_HEAD).getAbsolutePath());
                }
                Intent intent = new Intent();
                intent.putExtra("userInfo", mInfo);
                intent.setAction("com.taltarex.market.update");
                sendBroadcast(intent);
                // Clears the pending marker so a later request does not repeat the previous patch.
                type = -1;
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                dismissDialog();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void writeToLocal() {
        try {
            imageZoom();
            if (mBitmap != null) {
                FileOutputStream fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "51market/" + TEMP_USER_HEAD), false);
                // PNG is lossless, so Android ignores the quality value of 10 and the size depends
                // only on the pixel dimensions set by imageZoom.
                mBitmap.compress(Bitmap.CompressFormat.PNG, 10, fos);
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures mBitmap as a JPEG at quality 100 and scales it down when that exceeds 100 KB,
     * replacing mBitmap in place. For example, 409,600 bytes gives 400 KB, so i = 4; each side is
     * divided by sqrt(4) = 2, and 800x600 becomes 400x300. The integer division truncates, so
     * 102,399 bytes counts as 99 KB and the bitmap is left unscaled.
     */
    private void imageZoom() {
        //图片允许最大空间 单位：KB
        double maxSize = 100.00;
        //将bitmap放至数组中，意在获得bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        //将字节换成KB
        double mid = bytes.length / 1024;
        //判断bitmap占用空间是否大于允许最大空间  如果大于则压缩 小于则不压缩
        if (mid > maxSize) {
            //获取bitmap大小 是允许最大大小的多少倍
            double i = mid / maxSize;
            //开始压缩  此处用到平方根 将宽带和高度压缩掉对应的平方根倍 （1.保持刚才的比例，2.尽量减少误差）
            mBitmap = zoomImage(mBitmap, mBitmap.getWidth() / Math.sqrt(i),
                    mBitmap.getHeight() / Math.sqrt(i));
        }
    }

    /**
     * Returns a copy of bgimage scaled to the given size through a Matrix. Each axis gets its own
     * ratio, so an uneven size distorts the aspect. For example, 800x600 to 400x300 gives scale
     * factors of 0.5 and 0.5.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
                                   double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的 matrix 对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // The source rectangle is the whole bitmap, and the true flag turns on filtering while
        // scaling.
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_edit;
    }

    /**
     * The picked image's Uri comes back in data.getData(), which onActivityResult reads under
     * PHONE_REQUEST_GALLERY.
     */
    final void gallery() {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHONE_REQUEST_GALLERY);
    }

    public void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (hasSdcard()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), "51market/" + PHOTO_FILE_NAME)));
        }
        startActivityForResult(intent, PHONE_REQUEST_CARAME);
    }

    /**
     * True only when the external storage state equals MEDIA_MOUNTED.
     */
    private boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored, which leaves both the crop panel and the
        // profile unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PHONE_REQUEST_GALLERY) {
                Uri path = data.getData();
                ContentResolver resolver = getContentResolver();//内容解读者
                Bitmap bitmap = null;
                try {
                    // A failure to read the picked image shows a toast and leaves the crop panel
                    // hidden.
                    bitmap = MediaStore.Images.Media.getBitmap(resolver, path);
                    mViewHolder.linearOpearting.setVisibility(View.VISIBLE);
                    mViewHolder.scaleImage.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("图片获取失败");
                }
            } else if (requestCode == PHONE_REQUEST_CARAME) {
                // Reads the photo back from the path camera() passed as EXTRA_OUTPUT and opens the
                // crop panel with it.
                tempFile = new File(Environment.getExternalStorageDirectory(), "51market/" + PHOTO_FILE_NAME);
                Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                mViewHolder.linearOpearting.setVisibility(View.VISIBLE);
                mViewHolder.scaleImage.setImageBitmap(bitmap);
            } else if (requestCode == REQUEST_CODE_RENAME) {//修改昵称之后...
                String userName = data.getStringExtra("userName");
                mViewHolder.tvUserName.setText(userName);
                // The new name is cached locally only. No request or broadcast is sent from here.
                mInfo.getData().setName(userName);
            } else if (requestCode == BIND_USER_PHONE) {
                String phone = data.getStringExtra("phone");
                mViewHolder.tvBindPhone.setText(phone);
                mInfo.getData().setMobile(phone);
                // Locks the row, as initUserInfo does for a user that already has a mobile.
                mViewHolder.layoutBindPhone.setEnabled(false);
                mViewHolder.layoutBindPhone.setClickable(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // While the crop panel is showing, Back closes the panel instead of reaching super, so the
        // screen stays open. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mViewHolder.linearOpearting.getVisibility() == View.VISIBLE) {
            mViewHolder.linearOpearting.setVisibility(View.GONE);
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public class ViewHolder {

        @Bind(R.id.text_title_back)
        ImageView textTitleBack;
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.layout_title)
        RelativeLayout layoutTitle;
        @Bind(R.id.image_icon)
        CustomRoundImageView imageIcon;
        @Bind(R.id.layout_change_icon)
        LinearLayout layoutChangeIcon;
        @Bind(R.id.text_sex)
        TextView textSex;
        @Bind(R.id.edit_phone)
        TextView editPhone;
        @Bind(R.id.text_LoginOut)
        TextView textLoginOut;
        @Bind(R.id.relative_bg)
        RelativeLayout relativeBg;
        @Bind(R.id.relativeCropView)
        RelativeCropView mRelativeCropView;
        @Bind(R.id.scaleImage)
        ScaleRotateImageView scaleImage;
        @Bind(R.id.btn_clipView)
        TextView btn_ClipView;
        @Bind(R.id.linear_opearting)
        LinearLayout linearOpearting;
        @Bind(R.id.btn_cancle)
        TextView btn_Cancle;
        @Bind(R.id.lienar_QRCode)
        LinearLayout linearQRCode;
        @Bind(R.id.layout_bind_phone)
        LinearLayout layoutBindPhone;
        @Bind(R.id.linear_Sex)
        LinearLayout linearSex;
        @Bind(R.id.linear_Nikename)
        LinearLayout linearNikename;
        @Bind(R.id.tv_userName)
        TextView tvUserName;
        @Bind(R.id.tv_bindPhone)
        TextView tvBindPhone;
        @Bind(R.id.viewStatue)
        View viewStatue;

        ViewHolder(Activity activity) {
            // Looks the views up in the activity's current layout, so it has to run after that
            // layout is set.
            ButterKnife.bind(this, activity);
        }
    }
}
