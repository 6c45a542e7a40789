package com.zalrarex.nini.Tools;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.ExifInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrarex.nini.R;
import com.zalrarex.nini.myclasses.FontChangeCrawler;
import com.zalrarex.nini.myclasses.ImageAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The photo album: a grid (ImageAdapter) of the image files in the app's own folder on external
 * storage, sorted by name, with one rotation flag per photo kept in the preference "rotatelist".
 */
public class Reminiscence extends Activity {
    static final int PICK_IMAGE = 1;
    /** One flag per photo, in grid order; true turns the photo by 90 degrees. */
    public static ArrayList<Boolean> rotatearray = new ArrayList<Boolean>();
    public static Button btndel;
    public static TextView txtreminiscence;
    ImageAdapter myImageAdapter;
    File folder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminiscence_layout);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.ttf");
        fontChanger.replaceFonts((ViewGroup) findViewById(android.R.id.content));

        btndel = (Button) findViewById(R.id.btndel);
        txtreminiscence = (TextView) findViewById(R.id.txtreminiscence);
        // The delete button shows only once a photo has been marked with a long press.
        btndel.setVisibility(View.INVISIBLE);
        rotatearray = loadFlags();

        // The app's own folder on external storage needs no storage permission from API 19 on.
        folder = getExternalFilesDir("reminiscence");
        folder.mkdirs();
        myImageAdapter = new ImageAdapter(this);
        File[] files = folder.listFiles();
        // Sorted by name, the order in which the flags were appended (the names hold the time).
        Arrays.sort(files);
        for (File file : files) {
            myImageAdapter.add(file.getAbsolutePath());
        }
        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(myImageAdapter);
        txtreminiscence.setVisibility(files.length == 0 ? View.VISIBLE : View.INVISIBLE);

        Button btnaddpic = (Button) findViewById(R.id.btnaddpic);
        btnaddpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    /**
     * Copies the picked image into the folder, appends its flag (true when its Exif orientation
     * turns it by 90 degrees) and shows it at the end of the grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        boolean turned;
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            turned = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL) == ExifInterface.ORIENTATION_ROTATE_90;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        rotatearray = loadFlags();
        rotatearray.add(turned);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("rotatelist", new Gson().toJson(rotatearray));
        editor.commit();
        myImageAdapter.add(file.getAbsolutePath());
        myImageAdapter.notifyDataSetChanged();
        txtreminiscence.setVisibility(View.INVISIBLE);
    }

    /** The stored flags, or an empty list when none are stored yet. */
    private ArrayList<Boolean> loadFlags() {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        if (!shared.contains("rotatelist")) {
            return new ArrayList<Boolean>();
        }
        return new Gson().fromJson(shared.getString("rotatelist", ""),
                new TypeToken<ArrayList<Boolean>>() {
                }.getType());
    }
}
