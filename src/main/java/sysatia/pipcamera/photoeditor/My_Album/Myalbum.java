/*
 * Lists the images saved in the external "Photo PIP Camera" folder, where EditPIP_activity writes
 * its JPEG output, and shows them in a grid; tapping a cell opens that image in a full-screen
 * dialog. onCreate rebuilds the static albumPaths list from the folder on every launch, sorts it
 * and only then binds the grid, so the click handler indexes the list the grid was filled from.
 * The back button and the system back key both return to StartActivity and finish this screen.
 */
package sysatia.pipcamera.photoeditor.My_Album;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import app.adapter.AlbumGridAdapter;

import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import sysatia.pipcamera.photoeditor.R;
import sysatia.pipcamera.photoeditor.StartActivity;

public class Myalbum extends BaseActivity{
    public ImageView backButton;


    public GridView gridView;
    public AlbumGridAdapter adapter;

    /**
     * Static, so it outlives the activity and is shared by every instance; onCreate clears it
     * before refilling so entries do not pile up across visits.
     */
    public static ArrayList<String> albumPaths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myalbum);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        gridView = findViewById(R.id.lv_my_creation);
        adapter = new AlbumGridAdapter(Myalbum.this, albumPaths);
        albumPaths.clear();

        String path = Environment.getExternalStorageDirectory().getPath()+ "/Photo PIP Camera/";
        File directory = new File(path);
        File[] files = directory.listFiles();
        // listFiles gives null when the folder is missing or unreadable; the grid is then bound to
        // an empty list.
        if (files!=null)
            for (int i = files.length - 1; i >= 0; i--) {
                String photoPaths = files[i].toString();
                File logFile = new File(photoPaths);
                Log.d(String.valueOf(logFile.length()), String.valueOf(logFile.length()));
                // Files of 1024 bytes or less are treated as broken saves and left out of the
                // list; they are only logged, not deleted. Larger files pass only if their path
                // contains ".jpg", ".png" or ".jpeg" anywhere, so a 2048-byte "a.png" is kept
                // while a 2048-byte "a.gif" is skipped.
                if (logFile.length() <=1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else {
                    if (logFile.toString().contains(".jpg") || logFile.toString().contains(".png") || logFile.toString().contains(".jpeg")) {
                        albumPaths.add(photoPaths);
                    }
                }
                System.out.println(photoPaths);
            }
        else {
            System.out.println("Empty Folder");
        }
        // listFiles() returns no set order. The saved names are save times, so this puts the newest
        // first, as the backwards walk means to.
        Collections.sort(albumPaths, Collections.reverseOrder());

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                adapter.getItemId(position);
                final Dialog dialog = new Dialog(Myalbum.this, android.R.style.Theme_Translucent);
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                double h = (double) metrics.heightPixels;
                double w = (double) metrics.widthPixels;
                dialog.requestWindowFeature(1);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.activity_full_image_disply);
                // Multiplying by 1.0 keeps the full display size, so the dialog covers the whole
                // screen.
                dialog.getWindow().setLayout((int) (w * 1.0d), (int) (h * 1.0d));
                dialog.setCanceledOnTouchOutside(true);
                ((ImageView) dialog.findViewById(R.id.iv_image)).setImageURI(Uri.parse(albumPaths.get(position)));
                dialog.show();
            }
        });
        backButton = findViewById(R.id.Iv_back_save);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(Myalbum.this, StartActivity.class);

                startActivity(mIntent);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, StartActivity.class);
        // CLEAR_TASK together with NEW_TASK drops every activity in the task, so StartActivity is
        // left as the only screen; the on-screen back button above starts it without these flags.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }
}
