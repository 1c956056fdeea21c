package sysatia.pipcamera.photoeditor.PIP.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import collage.PipFrameFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import sysatia.pipcamera.photoeditor.ExitHelper;
import sysatia.pipcamera.photoeditor.R;

/**
 * Shows the cropped photo ("uri_img") in the 41 picture-in-picture frames, one PipFrameFragment per
 * page. Save draws the page on screen into a file and opens EditPIP_activity on it ("imageUri").
 */
public class Activitypipimage extends BaseActivity implements View.OnClickListener {

    /**
     * The photo every PipFrameFragment loads. Set before the pages are created.
     */
    public static Uri selectedImage;

    public ImageView backButton, saveButton;
    public ViewPager viewPager;
    public FragmentStatePagerAdapter frameAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        selectedImage = Uri.parse(getIntent().getStringExtra("uri_img"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pipimage);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(this);
        this.saveButton = (ImageView) findViewById(R.id.iv_save);
        this.saveButton.setOnClickListener(this);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.frameAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return 41;
            }

            @Override
            public Fragment getItem(int position) {
                PipFrameFragment fragment = new PipFrameFragment();
                Bundle args = new Bundle();
                args.putInt("position", position);
                fragment.setArguments(args);
                return fragment;
            }
        };
        this.viewPager.setAdapter(this.frameAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                return;
            case R.id.iv_save:
                // The page on screen is drawn, not the ViewPager, which always draws its first page.
                // instantiateItem hands back the page's fragment that already exists.
                PipFrameFragment fragment = (PipFrameFragment) this.frameAdapter.instantiateItem(this.viewPager, this.viewPager.getCurrentItem());
                fragment.progressLayout.setVisibility(View.GONE);
                View page = fragment.getView();
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                page.draw(new Canvas(bitmap));
                // PNG keeps the transparent margin round the frame, which EditPIP_activity crops off.
                File file = new File(getCacheDir(), "pip_image.png");
                try {
                    OutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(this, EditPIP_activity.class);
                intent.putExtra("imageUri", Uri.fromFile(file).toString());
                startActivity(intent);
                return;
        }
    }

    @Override
    public void onBackPressed() {
        ExitHelper.exit();
        finish();
    }
}
