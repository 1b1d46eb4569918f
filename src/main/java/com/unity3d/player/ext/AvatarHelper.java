/*
 * Lets the player pick an avatar image, shrinks it and hands the resulting file path to Unity.
 * showAvatarPickerDialog builds a list dialog on the UI thread. The gallery entry asks for storage
 * permission and then starts an image picker tagged with galleryRequestCode. The host activity
 * must forward its results to onActivityResult, which resolves a file path and calls
 * sendAvatarToUnity. That method decodes the image with subsampling and EXIF rotation, writes a
 * JPEG into the external cache and posts its path through UnityMessageQueue. The request codes are
 * shared public static fields that launch and result handling must agree on.
 */
package com.unity3d.player.ext;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.norvofen.union.extend.permission.PermissionUtil;
import com.norvofen.union.extend.permission.base.PermissionAction;
import com.norvofen.union.extend.util.FileUtil;
import com.norvofen.union.extend.util.Logger;
import com.norvofen.union.extend.util.ResUtil;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AvatarHelper {

    public static Activity getActivity() {
        return getCurrentActivity();
    }

    public static int getGalleryRequestCode() {
        return galleryRequestCode;
    }

    public static int getCameraRequestCode() {
        return cameraRequestCode;
    }

    /**
     * onActivityResult matches this code to tell a gallery pick from a camera capture; the field
     * is public and not final, so changing it at runtime changes which results are recognised.
     */
    public static int galleryRequestCode = 90001;

    public static int cameraRequestCode = 90002;


    /**
     * Expects options to already hold outWidth/outHeight from a bounds-only decode and returns a
     * power of two, 1 when the image already fits. Example: a 4000x3000 image with a 512x512
     * target gives halves 2000x1500; sample 2 gives 1000x750, still at least 512 in both
     * dimensions, and sample 4 gives 500, which is under 512, so the result is 4 and the decode is
     * 1000x750.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Either dimension over the target is enough to try subsampling; otherwise the full-size
        // decode (sample 1) is used.
        if (height > reqHeight || width > reqWidth) {
            // 取实际宽高的一半，逐步加倍采样率直到低于目标宽高
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;
            // The loop has an empty body: it keeps doubling while both halved dimensions, divided
            // by the current sample, still reach the target.
            for (; heightRatio / inSampleSize >= reqHeight
                    && widthRatio / inSampleSize >= reqWidth; inSampleSize *= 2) ;
        }
        return inSampleSize;
    }

    /**
     * Returns silently for a null, empty or missing path. The output always goes to the same file
     * name in the external cache, so each call overwrites the previous avatar.
     */
    public static void sendAvatarToUnity(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        File compressFile = null;
        String avatarDir = getCurrentActivity().getExternalCacheDir() + File.separator + "avatar_photo.jpg";
        try {
            // 512x512 only drives the sample size, not an exact scale, so a 4000x3000 photo is
            // written as 1000x750. JPEG quality is 80.
            compressFile = compressBitmapToFile(file, 512, 512, Bitmap.CompressFormat.JPEG, 80, avatarDir);
            if (compressFile.exists()) {
                Logger.d(compressFile.getPath());

                // The message name is sent exactly as spelled here, with the compressed file's
                // path as its argument.
                UnityMessageQueue.getInstance()
                        .notifyGameEnter("OnReciveAvatar", compressFile.getPath());

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates missing parent directories, then opens the output before decoding. An existing file
     * at filePath is therefore truncated even when decoding then fails. The returned File is built
     * fresh from filePath.
     */
    public static File compressBitmapToFile(File src, int dstWidth, int dstHeight, Bitmap.CompressFormat format, int quality, String filePath) throws IOException {
        File file = new File(filePath);

        File parentFile = file.getParentFile();
        if (!parentFile.exists()) parentFile.mkdirs();

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(filePath);

            Bitmap resultBitmap = decodeRotatedBitmap(src, dstWidth, dstHeight);
            resultBitmap.compress(format, quality, outputStream);
        } finally {
            // Flush and close run in finally, so the stream is released on both success and
            // exception.
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }
        }
        return new File(filePath);
    }

    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, only fills outWidth/outHeight.
     * The second decodes pixels at the computed inSampleSize. A null bitmap from that decode
     * becomes an IOException, so callers never get null.
     */
    public static Bitmap decodeRotatedBitmap(File src, int dstWidth, int dstHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getAbsolutePath(), options);

        options.inSampleSize = calculateInSampleSize(options, dstWidth, dstHeight);
        options.inJustDecodeBounds = false;
        Bitmap resultBitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        if (resultBitmap == null) {
            throw new IOException("cannot decode " + src.getAbsolutePath());
        }

        ExifInterface exif = new ExifInterface(src.getAbsolutePath());
        // Only the 90, 180 and 270 orientation tags add a rotation. Undefined, normal and mirrored
        // tags keep the identity matrix, so the pixels are left as decoded.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        Matrix matrix = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }

        // Applies the rotation to the whole bitmap, with width and height swapped for 90 and 270.
        // Passing true filters the result.
        resultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(),
                resultBitmap.getHeight(), matrix, true);
        return resultBitmap;
    }

    public static Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    /**
     * Must be called from the host activity's onActivityResult, and resultCode is not examined.
     * For the gallery, missing data means nothing is sent. For the camera, whatever file sits at
     * the fixed path is sent, and sendAvatarToUnity returns silently if there is none.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == galleryRequestCode) {

            if (null == data) {
                return;
            }
            Uri selectedImage = data.getData();
            // FileUtil turns the picked content Uri into a file path; a null path means nothing is
            // sent.
            String path = FileUtil.getFileFromUri(getCurrentActivity(), selectedImage);
            if (path != null) {
                AvatarHelper.sendAvatarToUnity(path);
            }

        } else if (requestCode == cameraRequestCode) {
            // This path must match the file passed as the camera's output Uri in
            // showAvatarPickerDialog, because the result intent is not read here.
            String pathName = getCurrentActivity().getExternalFilesDir(null).getPath()
                    + File.separator + "avatar_photo.jpg";
            AvatarHelper.sendAvatarToUnity(pathName);

        }
    }

    /**
     * The picker's result comes back to the activity's onActivityResult carrying requestCode, with
     * the chosen Uri in the intent data.
     */
    public static void startGalleryIntent(Activity context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * Dialog work is posted with runOnUiThread because an AlertDialog must be built and shown on
     * the UI thread. The item labels come from string resources via ResUtil.
     */
    public static void showAvatarPickerDialog() {
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list holds one entry, so the dialog can only report which == 0, the gallery
                // choice.
                final String[] items = new String[]{
                        ResUtil.getStringWithUnityContext("avatar_form_gallery"),
                };
                final AlertDialog.Builder builder = new AlertDialog.Builder(AvatarHelper.getActivity());
                builder.setTitle(ResUtil.getStringWithUnityContext("avatar_form_title"));

                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                // The gallery opens only from the granted callback. No denied
                                // action is given, so a refusal simply ends the flow.
                                PermissionUtil.getInstance().askForPermission(new PermissionAction() {
                                    @Override
                                    public void onAction(Object data) {
                                        startGalleryIntent(AvatarHelper.getActivity(), galleryRequestCode);
                                    }
                                }, null, Manifest.permission.READ_EXTERNAL_STORAGE);
                                return;
                            }
                            case 1: {
                                PermissionUtil.getInstance().askForPermission(new PermissionAction() {
                                    @Override
                                    public void onAction(Object data) {
                                        // FileUriProvider turns the target file into a Uri the
                                        // camera app can write to. It is the same path
                                        // onActivityResult later reads for cameraRequestCode.
                                        Uri outputUri = FileUriProvider.getFileUri(AvatarHelper.getActivity(),
                                                new File(AvatarHelper.getActivity().getExternalFilesDir(null).getPath()
                                                        + File.separator + "avatar_photo.jpg"));
                                        startCameraIntent(AvatarHelper.getActivity(), outputUri, cameraRequestCode);
                                    }
                                }, null, Manifest.permission.CAMERA);
                                return;
                            }
                            default:
                        }
                    }
                });
                builder.show();
            }
        });

    }

    /**
     * EXTRA_OUTPUT makes the camera write the full image to imageUri, so the result intent is not
     * needed. From API 24 (N) the read-grant flag is added for the Uri.
     */
    public static void startCameraIntent(Activity context, Uri imageUri, int cameraRequestCode) {

        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        context.startActivityForResult(intent, cameraRequestCode);

    }
}
