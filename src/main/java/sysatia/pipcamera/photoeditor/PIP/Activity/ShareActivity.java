/*
 * Everything here is driven by the saved path in ImageCache.finalImagePath: onCreate shows the
 * image and prints the path, and each click builds a share intent for that file through a
 * FileProvider content URI before deciding what to do. Home starts the album in a fresh task, back
 * finishes through ExitHelper, and the remaining buttons send the intent either to one app each or
 * through the system chooser.
 */
package sysatia.pipcamera.photoeditor.PIP.Activity;

import app.bitmap.ShareImageClickListener;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import base.BaseActivity;

import java.io.File;

import cache.ImageCache;

import sysatia.pipcamera.photoeditor.My_Album.Myalbum;
import sysatia.pipcamera.photoeditor.R;
import sysatia.pipcamera.photoeditor.ExitHelper;

/**
 * Shows the JPEG an editing screen saved, found through ImageCache.finalImagePath, and shares
 * it to a chosen app or through a chooser.
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    public ImageView finalImage, saveButton, homeButton, whatsappButton, facebookButton, instagramButton, hikeButton, moreButton, twitterButton;
    public TextView pathText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.saveButton = (ImageView) findViewById(R.id.Iv_back_save);
        this.saveButton.setOnClickListener(this);
        this.homeButton = (ImageView) findViewById(R.id.Iv_home);
        this.homeButton.setOnClickListener(this);

        this.finalImage = (ImageView) findViewById(R.id.finalimg);
        // finalImagePath is a plain absolute path with no scheme, so Uri.parse gives a URI made
        // only of that path.
        this.finalImage.setImageURI(Uri.parse(ImageCache.finalImagePath));
        this.finalImage.setOnClickListener(new ShareImageClickListener(this));
        this.pathText = (TextView) findViewById(R.id.tvFinalImagePath);
        // Selection is what lets a TextView ellipsized as a marquee scroll, so a long path can be
        // read in full.
        this.pathText.setSelected(true);
        this.pathText.setText(ImageCache.finalImagePath);
        this.whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        this.whatsappButton.setOnClickListener(this);
        this.facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        this.facebookButton.setOnClickListener(this);
        this.instagramButton = (ImageView) findViewById(R.id.iv_instragram);
        this.instagramButton.setOnClickListener(this);
        this.hikeButton = (ImageView) findViewById(R.id.iv_Hike);
        this.hikeButton.setOnClickListener(this);
        this.moreButton = (ImageView) findViewById(R.id.iv_more);
        this.moreButton.setOnClickListener(this);
        this.twitterButton = (ImageView) findViewById(R.id.iv_tiwetter);
        this.twitterButton.setOnClickListener(this);
        File file = new File(ImageCache.finalImagePath);

    }

    @Override
    public void onClick(View clickedView) {
        // A fresh intent is built on every click, home and back included, before the switch runs;
        // getUriForFile throws IllegalArgumentException if finalImagePath lies outside the paths
        // configured for this provider authority.
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("image/*");
        // The text extra carries the app name and its store page address.
        shareIntent.putExtra("android.intent.extra.TEXT", "Photo PIP Camera" + " Created By : " + "https://play.google.com/store/apps/details?id=sysatia.pipcamera.photoeditor");
        File parentDir = new File(ImageCache.finalImagePath);
        shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "sysatia.pipcamera.photoeditor.provider", parentDir));
        Intent homeIntent;
        switch (clickedView.getId()) {

            case R.id.Iv_home:
                homeIntent = new Intent(this, Myalbum.class);
                // The album becomes the only activity in a fresh task.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);
                finish();
                break;
            // Takes the same exit path as the system back button.
            case R.id.Iv_back_save:
                onBackPressed();
                break;
            case R.id.iv_more:
                // The chooser has no package set, so the user picks the target app.
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;
            case R.id.iv_tiwetter:
                // Each of the five app buttons pins the intent to one package; startActivity
                // throws ActivityNotFoundException when that app is absent, and the catch turns
                // the throw into a toast.
                try {
                    shareIntent.setPackage("com.twitter.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_whatsapp:
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_facebook:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_instragram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Hike:
                try {
                    shareIntent.setPackage("com.bsb.hike");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

        }

    }

    @Override
    public void onBackPressed() {
        // Like the editing screen, back calls ExitHelper.exit() and finishes without calling
        // super.
        ExitHelper.exit();
        finish();

    }
}
