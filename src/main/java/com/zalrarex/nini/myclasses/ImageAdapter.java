/*
 * Backs a grid of saved images. Each row shows the picture at a file path, downsampled and turned
 * 90 degrees when its flag says so. Taps either mark rows for bulk deletion or open a dialog that
 * deletes one image, sets it as wallpaper or shares it. Paths live in itemList, while the rotate
 * flags live in Reminiscence.rotatearray and are reloaded from the JSON under the default
 * SharedPreferences key "rotatelist" before each use, so both lists must stay aligned by index.
 * Marked positions collect in the static removeList, and Reminiscence.btndel appears while any are
 * marked and runs the bulk delete when pressed.
 */
package com.zalrarex.nini.myclasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrarex.nini.R;
import com.zalrarex.nini.Tools.Reminiscence;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Every handler works by row position, so any removal must update itemList, the flag list and the
 * saved JSON together before notifyDataSetChanged redraws the grid.
 */
public class ImageAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * This list is shared by all instances and holds the positions marked for deletion. Each new
     * adapter starts it empty, and it keeps its marks across redraws.
     */
    public static ArrayList<Integer> removeList;
    /**
     * Image file paths in display order; a position in this list is the same index used in
     * rotatearray and removeList.
     */
    ArrayList<String> itemList = new ArrayList<String>();
    ImageView imageView;
    int pos;
    /**
     * Static, so it holds the mark overlay of whichever row last set it; the click handlers
     * reassign it from their own row before reading it.
     */
    public static ImageView delimg;
    View deleteButton;

    /**
     * Creating an adapter clears marks left by any earlier adapter, because removeList is shared
     * through the class.
     */
    public ImageAdapter(Context c) {
        mContext = c;
        removeList = new ArrayList<Integer>();
    }



    /**
     * Appends only the path; the matching rotate flag is kept separately in
     * Reminiscence.rotatearray.
     */
    public void add(String path) {
        itemList.add(path);
    }

    /**
     * Removes the first entry equal to path; if the same path was added twice, the later copy
     * remains.
     */
    public void remove(String path) {
        itemList.remove(path);
    }

    public int getCount() {
        return itemList.size();
    }

    /**
     * Rows are looked up by position alone, so no item or id is provided.
     */
    public Object getItem(int position) {

        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds each row from scratch: it decodes the file near 200 by 200, applies the saved
     * rotation and wires the row's click handlers, which capture this position and row. It also
     * replaces btndel's listener.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        final View row = inflater.inflate(R.layout.gridview_reminiscence, parent, false);
        imageView = (ImageView) row.findViewById(R.id.imgrem);
        Bitmap bm = decodeSampledBitmapFromUri(itemList.get(position), 200, 200);
        Matrix matrix = new Matrix();
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The saved flags replace rotatearray whenever the key exists; without the key, the list
        // already held in Reminiscence is used.
        if (shared.contains("rotatelist")) {
            String str = shared.getString("rotatelist", "");
            Type type = new TypeToken<ArrayList<Boolean>>() {
            }.getType();
            Gson gson = new Gson();
            Reminiscence.rotatearray = gson.fromJson(str, type);
        }
        // An empty flag list means no rotation; a non-empty one must have an entry at every
        // position, or get throws.
        if (Reminiscence.rotatearray.size()!=0)
        if (Reminiscence.rotatearray.get(position)) {
            matrix.postRotate(90);
        }
        // If the file cannot be decoded, bm is null and the getWidth call throws; the catch then
        // leaves the row without an image.
        try {
            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            imageView.setImageBitmap(bm);
        } catch (Exception e) {
        }


        delimg = (ImageView) row.findViewById(R.id.delimg);
        // A long press turns on delete mode by showing btndel and toggles this row's mark, hiding
        // or showing the overlay and removing or adding the position in removeList.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.blinkpic));
                Reminiscence.btndel.setVisibility(View.VISIBLE);
                delimg = (ImageView) row.findViewById(R.id.delimg);
                // The overlay's visibility, not removeList, decides whether this press marks or
                // unmarks the row.
                if (delimg.getVisibility() == View.VISIBLE) {
                    delimg.setVisibility(View.INVISIBLE);
                    Log.e("pos_re",""+position);
                    for (int j=0;j<removeList.size();j++){
                        if (removeList.get(j)==position)
                            removeList.remove(j);}

                    // With no marks left, delete mode ends, which also changes what a plain tap
                    // does.
                    if (removeList.size()==0)
                        Reminiscence.btndel.setVisibility(View.INVISIBLE);
                    Log.e("remove_size_deleted",""+removeList.size());
                } else {
                    delimg.setVisibility(View.VISIBLE);
                    removeList.add(position);
                    Log.e("pos_add", ""+position);
                    Log.e("remove_size",""+removeList.size());
                }
                return true;
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // While btndel is visible a tap toggles the mark exactly as a long press does;
                // otherwise it opens the single-image dialog.
                if (Reminiscence.btndel.getVisibility()==View.VISIBLE){
                    view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.blinkpic));
                    delimg = (ImageView) row.findViewById(R.id.delimg);
                    if (delimg.getVisibility() == View.VISIBLE) {
                        delimg.setVisibility(View.INVISIBLE);
                        Log.e("pos_re", "" + position);
                        for (int j = 0; j < removeList.size(); j++) {
                            if (removeList.get(j) == position) {
                                removeList.remove(j);

                            }
                        }
                        if (removeList.size() == 0)
                            Reminiscence.btndel.setVisibility(View.INVISIBLE);
                        Log.e("remove_size_deleted", "" + removeList.size());
                    } else {
                        delimg.setVisibility(View.VISIBLE);
                        removeList.add(position);
                        Log.e("pos_add", "" + position);
                        Log.e("remove_size", "" + removeList.size());
                    }
                }else {
                    Log.e("back", "" + view.getBackground());
                    LayoutInflater inflater;
                    // The dialog body is inflated into a new RelativeLayout, and its rldialog
                    // background is set before the layout becomes the dialog's view.
                    final RelativeLayout layout = new RelativeLayout(mContext);
                    inflater = (LayoutInflater) mContext
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    inflater.inflate(R.layout.go_pro_dialog_layout, layout);
                    RelativeLayout rldialog=(RelativeLayout) layout.findViewById(R.id.rldialog);
                    rldialog.setBackgroundColor(mContext.getResources().getColor(R.color.light_pink2));
                    // Buttons are created with null listeners and given real ones after show(), so
                    // a press runs the handlers below instead of closing the dialog by itself;
                    // each handler dismisses d when done.
                    final AlertDialog d = new AlertDialog.Builder(mContext)
                            .setPositiveButton(mContext.getResources().getString(R.string.remove), null)
                            .setNeutralButton(mContext.getResources().getString(R.string.wallpaper), null)
                            .setNegativeButton(mContext.getResources().getString(R.string.share), null)
                            .setView(layout)
                            .create();

                    d.show();
                    ImageView imagev = (ImageView) d.findViewById(R.id.goProDialogImage);
                    // The preview repeats the row's decode and rotation, reloading the flags so it
                    // matches what the row shows.
                    Bitmap bm = decodeSampledBitmapFromUri(itemList.get(position), 200, 200);
                    Matrix matrix = new Matrix();
                    SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(mContext);
                    if (shared.contains("rotatelist")) {
                        String str = shared.getString("rotatelist", "");
                        Type type = new TypeToken<ArrayList<Boolean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        Reminiscence.rotatearray = gson.fromJson(str, type);
                    }
                    if (Reminiscence.rotatearray.size()!=0)
                    if (Reminiscence.rotatearray.get(position)) {
                        matrix.postRotate(90);
                    }

                    // A file that cannot be decoded leaves the preview without an image.
                    if (bm != null) {
                        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                        imagev.setImageBitmap(bm);
                    }
                    Button buttonPositive = d.getButton(DialogInterface.BUTTON_POSITIVE);
                    buttonPositive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.blink));
                            // The path is read again from itemList before remove, since after the
                            // removal the same position names the next image.
                            File file = new File(itemList.get(position));
                            file.delete();
                            remove(itemList.get(position));
                            SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(mContext);
                            if (shared.contains("rotatelist")) {
                                String str = shared.getString("rotatelist", "");
                                Type type = new TypeToken<ArrayList<Boolean>>() {
                                }.getType();
                                Gson gson = new Gson();
                                Reminiscence.rotatearray = gson.fromJson(str, type);
                            }
                            // This removes by int index, using List.remove(int), not by Boolean
                            // value. An empty flag list means no image is rotated.
                            if (Reminiscence.rotatearray.size()!=0)
                            Reminiscence.rotatearray.remove(position);
                            // The shortened flag list is written back at once so the next reload
                            // from preferences matches itemList; otherwise later rows would read
                            // flags shifted by one.
                            Gson gson = new Gson();
                            String mylist = gson.toJson(Reminiscence.rotatearray);
                            SharedPreferences.Editor editor = shared.edit();
                            editor.putString("rotatelist", mylist);
                            // commit writes synchronously, so the saved list is in place before
                            // notifyDataSetChanged makes getView reload it.
                            editor.commit();
                            notifyDataSetChanged();
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.toast_image_deleted), Toast.LENGTH_LONG).show();
                            d.dismiss();
                        }
                    });
                    Button buttonNeutral = d.getButton(DialogInterface.BUTTON_NEUTRAL);
                    buttonNeutral.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.blink));
                            WallpaperManager myWallpaperManager
                                    = WallpaperManager.getInstance(mContext);
                            try {
                                // The wallpaper is decoded at about the screen's size.
                                Bitmap bm = decodeSampledBitmapFromUri(itemList.get(position),
                                        mContext.getResources().getDisplayMetrics().widthPixels,
                                        mContext.getResources().getDisplayMetrics().heightPixels);
                                // A file that cannot be decoded closes the dialog without touching
                                // the wallpaper.
                                if (bm == null) {
                                    d.dismiss();
                                    return;
                                }
                                Matrix matrix = new Matrix();
                                SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(mContext);
                                if (shared.contains("rotatelist")) {
                                    String str = shared.getString("rotatelist", "");
                                    Type type = new TypeToken<ArrayList<Boolean>>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    Reminiscence.rotatearray = gson.fromJson(str, type);
                                }
                                if (Reminiscence.rotatearray.size()!=0)
                                if (Reminiscence.rotatearray.get(position)) {
                                    matrix.postRotate(90);
                                }

                                // Rotation is applied after decoding, so for a rotated image the
                                // screen width and height given to the decoder are compared with
                                // the unrotated file's sides.
                                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                                myWallpaperManager.setBitmap(bm);
                                Toast.makeText(mContext,mContext.getResources().getString(R.string.toast_wallpaper_changed), Toast.LENGTH_LONG).show();
                            } catch (IOException e) {
                                // setBitmap can throw IOException; the error is only logged, and
                                // the dialog still closes below.
                                e.printStackTrace();

                            }
                            d.dismiss();
                        }
                    });
                    Button buttonNegative = d.getButton(DialogInterface.BUTTON_NEGATIVE);
                    buttonNegative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.blink));
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.toast_share_inprocess), Toast.LENGTH_LONG).show();
                            // The shared picture is the same 200 by 200 decode as the preview, not
                            // the full-size file, rotated by the saved flag.
                            Bitmap bm = decodeSampledBitmapFromUri(itemList.get(position), 200, 200);
                            if (bm == null) {
                                d.dismiss();
                                return;
                            }
                            Matrix matrix = new Matrix();
                            SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(mContext);
                            if (shared.contains("rotatelist")) {
                                String str = shared.getString("rotatelist", "");
                                Type type = new TypeToken<ArrayList<Boolean>>() {
                                }.getType();
                                Gson gson = new Gson();
                                Reminiscence.rotatearray = gson.fromJson(str, type);
                            }
                            if (Reminiscence.rotatearray.size()!=0)
                            if (Reminiscence.rotatearray.get(position)) {
                                matrix.postRotate(90);
                            }

                            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("image/*");

                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            // The image is encoded as JPEG at quality 100 and written to a fixed
                            // file in the app's external cache, which each share overwrites. If it
                            // cannot be written, nothing is shared.
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                            File f = new File(mContext.getExternalCacheDir()
                                    + File.separator + "temporary_file.jpg");
                            try {
                                // createNewFile does nothing if the file already exists; the
                                // stream below then replaces its content.
                                f.createNewFile();
                                FileOutputStream fo = new FileOutputStream(f);
                                fo.write(bytes.toByteArray());
                                fo.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                d.dismiss();
                                return;
                            }

                            // The file is handed on through the app's FileProvider, with read
                            // permission for the app that receives it.
                            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext,
                                    mContext.getPackageName() + ".fileprovider", f));
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // A chooser lets the user pick the receiving app, and the dialog
                            // closes right after it is launched.
                            mContext.startActivity(Intent.createChooser(share, "Share Image"));
                            d.dismiss();

                        }
                    });
                }

            }
        });
        // Every getView call replaces btndel's listener, so the listener from the last row built
        // is active; all rows share this adapter's itemList and removeList, so any of them deletes
        // the same set.
        Reminiscence.btndel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteButton = view;
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
                builder.setMessage(mContext.getResources().getString(R.string.dialog_delete));

                // The positive button carries the no label and only dismisses; the negative button
                // carries yes and runs the deletion.
                builder.setPositiveButton(mContext.getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });


                builder.setNegativeButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Remove from the highest index down so earlier indices stay valid
                        Collections.sort(removeList, Collections.reverseOrder());

                        // Example: marks {1, 3} sort to [3, 1]; deleting 3 first leaves index 1 on
                        // the same image, whereas deleting 1 first would move the image at 3 to
                        // index 2.
                        for (int i : removeList) {
                            Log.e("i", "" + i);
                            File file = new File(itemList.get(i));
                            file.delete();
                            remove(itemList.get(i));
                            SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(mContext);
                            if (shared.contains("rotatelist")) {
                                String str = shared.getString("rotatelist", "");
                                Type type = new TypeToken<ArrayList<Boolean>>() {
                                }.getType();
                                Gson gson = new Gson();
                                Reminiscence.rotatearray = gson.fromJson(str, type);
                            }
                            // i is an unboxed int, so this calls remove(int) and drops the flag at
                            // that index, keeping rotatearray aligned with itemList.
                            if (Reminiscence.rotatearray.size()!=0)
                            Reminiscence.rotatearray.remove(i);
                            Gson gson = new Gson();
                            String mylist = gson.toJson(Reminiscence.rotatearray);
                            SharedPreferences.Editor editor = shared.edit();
                            editor.putString("rotatelist", mylist);
                            editor.commit();
                            // Notifying inside the loop redraws after each removal; the call after
                            // the loop covers the cleared marks.
                            notifyDataSetChanged();

                        }
                        // Marks are cleared once the files are gone, since the old positions no
                        // longer name the same images.
                        removeList.clear();
                        notifyDataSetChanged();
                        // The empty-state text is shown only when no images remain.
                        if (itemList.size() == 0) {
                            Log.e("gridview", "is empty");
                            Reminiscence.txtreminiscence.setVisibility(View.VISIBLE);
                        } else Reminiscence.txtreminiscence.setVisibility(View.INVISIBLE);
                        // deleteButton is btndel itself, saved when it was pressed, so hiding it
                        // ends delete mode.
                        deleteButton.setVisibility(View.INVISIBLE);

                    }


                });
                android.support.v7.app.AlertDialog alert = builder.create();
                alert.show();
            }

        });


        return row;
    }

    /**
     * Returns null when the file at path cannot be decoded, which the callers check or catch. The
     * bounds pass allocates no pixels, so the sample size is known before the real decode.
     */
    public Bitmap decodeSampledBitmapFromUri(String path, int reqWidth, int reqHeight) {

        Bitmap bm = null;

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        bm = BitmapFactory.decodeFile(path, options);

        return bm;
    }

    /**
     * Derives the divisor from the shorter side only. For example, a 4000 by 3000 image with 200
     * by 200 requested has width above height, so the result is 3000 / 200 = 15. A 150 by 300
     * image exceeds only the height and gets round(150 / 200) = 1. Images within both limits keep
     * 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else
                inSampleSize = Math.round((float) width / (float) reqWidth);
        }
        return inSampleSize;
    }
}
