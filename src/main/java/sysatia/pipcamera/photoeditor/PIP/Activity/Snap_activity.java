/*
 * Runs the collage screen: a horizontal strip of 13 layout thumbnails chooses which collage
 * fragment fills R.id.container, a flip control mirrors the preview frame, and save renders that
 * frame into a bitmap and opens ImageEditingActivity. A thumbnail tap flows through
 * CollageItemClickListener, which stores the tapped position in collageIndex and then calls
 * showCollageFragment. showCollageFragment turns that index into one fragment class. isFlip is
 * shared by the flip and save branches of onClick, so the saved image matches what the preview
 * shows.
 */
package sysatia.pipcamera.photoeditor.PIP.Activity;

import helper.CollageButtonListener;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.adapter.CollageAdapter;

import collage.CollageLayout1Fragment;
import collage.CollageLayout10Fragment;
import collage.CollageLayout12Fragment;
import collage.CollageLayout13Fragment;
import collage.CollageLayout14Fragment;
import collage.Collage2Fragment;
import collage.Collage3Fragment;
import collage.Collage4Fragment;
import collage.Collage5Fragment;
import collage.Collage6Fragment;
import collage.Collage7Fragment;
import collage.Collage8Fragment;
import collage.Collage9Fragment;

import java.util.ArrayList;

import sysatia.pipcamera.photoeditor.PIP.View.HorizontalListView;
import sysatia.pipcamera.photoeditor.R;

public class Snap_activity extends Activity implements View.OnClickListener {


    public FrameLayout saveLayout;
    public LinearLayout ll_abc;
    public HorizontalListView collageList;
    /**
     * Rebuilt in every onCreate. A thumbnail's position in this list is the collageIndex that
     * showCollageFragment receives, so reordering entries changes which fragment each thumbnail
     * opens.
     */
    public static ArrayList<Integer> thumnailIds;
    public CollageAdapter collageAdapter;
    public ImageView saveLl;
    /**
     * Set only by the save click. It is static, so it keeps the last render after this activity
     * finishes.
     */
    public static Bitmap bitmap;
    public LinearLayout llcollage;
    /**
     * True while saveLayout faces forward (rotationY 0 or 360) and false while it is turned 180
     * degrees. The save branch reads it to mirror the capture.
     */
    public boolean isFlip = true;


    /**
     * Plays anim_bottom on ll_abc, the same animation the sticker click starts. It is static and
     * takes the activity as an argument.
     */
    public static void slideDownBottom(Snap_activity snap_activity) {
        snap_activity.ll_abc.startAnimation(AnimationUtils.loadAnimation(snap_activity.getApplicationContext(), R.anim.anim_bottom));
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view id not matched below fall through and do nothing.
        switch (v.getId()) {
            case R.id.iv_Back:
                // Calls the superclass directly. The override further down only delegates, so both
                // paths close the screen the same way.
                super.onBackPressed();

                break;
            case R.id.iv_save:
                // Render the collage layout into a bitmap for the editor
                Bitmap b = Bitmap.createBitmap(saveLayout.getWidth(),
                        saveLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);

                // Needs saveLayout to have been laid out, because createBitmap throws on a zero
                // width or height.
                // draw() leaves out saveLayout's own rotationY, so a flip is mirrored here.
                if (!isFlip) c.scale(-1f, 1f, b.getWidth() / 2f, b.getHeight() / 2f);
                saveLayout.draw(c);

                // The render is handed on through the static field rather than through the Intent
                // extras.
                bitmap = b;

                // finish() only schedules this activity to close. The method keeps running, so
                // startActivity below still uses this activity as its context, and Snap_activity
                // is not left under the editor on the back stack.
                finish();
                startActivity(new Intent(Snap_activity.this,ImageEditingActivity.class));

                break;
            case R.id.llflip:
                // Every flip tap hides ll_abc, whichever direction the frame turns.
                ll_abc.setVisibility(View.GONE);


                // Trace: the first tap sets rotationY to 180 and isFlip to false, and the second
                // sets 360 and true. The state then alternates on every tap.
                if (isFlip) {

                    saveLayout.setRotationY(180);
                    isFlip = false;

                } else {
                    // 360 degrees looks the same as 0, so this branch restores the unmirrored
                    // view.
                    saveLayout.setRotationY(360);
                    isFlip = true;

                }
                break;
            case R.id.llsticker:
                ll_abc.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_bottom));

                break;


        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would find no views.
        setContentView(R.layout.activity_snap_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        ll_abc = (LinearLayout) findViewById(R.id.ll_abc);


        saveLayout = (FrameLayout) findViewById(R.id.save_layout);

        collageList = (HorizontalListView) findViewById(R.id.hlv_Collage);
        saveLl = (ImageView) findViewById(R.id.iv_save);
        saveLl.setOnClickListener(this);
        llcollage = (LinearLayout) findViewById(R.id.llcollage);
        llcollage.setOnClickListener(new CollageButtonListener(this));
        findViewById(R.id.iv_Back).setOnClickListener(this);
        findViewById(R.id.llflip).setOnClickListener(this);
        findViewById(R.id.llsticker).setOnClickListener(this);


        // Order matters: position 2 (thum3) maps to CollageLayout12Fragment and position 10
        // (thum11) to Collage3Fragment, because showCollageFragment does not follow numeric order.
        thumnailIds = new ArrayList<Integer>();
        thumnailIds.add(R.drawable.thum1);
        thumnailIds.add(R.drawable.thum2);
        thumnailIds.add(R.drawable.thum3);
        thumnailIds.add(R.drawable.thum4);
        thumnailIds.add(R.drawable.thum5);
        thumnailIds.add(R.drawable.thum6);
        thumnailIds.add(R.drawable.thum7);
        thumnailIds.add(R.drawable.thum8);
        thumnailIds.add(R.drawable.thum9);
        thumnailIds.add(R.drawable.thum10);
        thumnailIds.add(R.drawable.thum11);
        thumnailIds.add(R.drawable.thum12);
        thumnailIds.add(R.drawable.thum13);


        collageAdapter = new CollageAdapter(this,
                thumnailIds);
        collageList.setAdapter(collageAdapter);

        // Thumbnail taps are routed through the inner listener, which updates the selection and
        // the shown fragment together.
        collageList.setOnItemClickListener(new CollageItemClickListener(this));


        // collageIndex starts at 0, so the screen first shows CollageLayout1Fragment.
        showCollageFragment();

    }

    /**
     * Written by CollageItemClickListener and read by showCollageFragment. Values outside 0 to 12
     * match no branch, and the container then keeps its current fragment.
     */
    public int collageIndex = 0;

    // Replaces the container with the collage fragment for the selected thumbnail
    public void showCollageFragment() {
        if (collageIndex == 0) {
            // System.gc() only asks the runtime to collect. It runs before the new fragment is
            // created.
            System.gc();
            Runtime.getRuntime().gc();
            FragmentManager fragmentManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            }
            fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            // replace() removes whatever fragment is in R.id.container before adding the new one.
            // commit() is asynchronous, so the swap takes effect after this method returns.
            transaction
                    .replace(R.id.container, new CollageLayout1Fragment(), "Collage_1");
            transaction.commit();
        } else if (collageIndex == 1) {
            System.gc();
            Runtime.getRuntime().gc();
            FragmentManager fragmentManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            }
            fragmentManager = getFragmentManager();

            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            transaction.replace(R.id.container, new Collage2Fragment(),
                    "Collage_2");
            transaction.commit();
        } else if (collageIndex == 2) {
            System.gc();
            Runtime.getRuntime().gc();
            FragmentManager fragmentManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            }
            fragmentManager = getFragmentManager();

            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            transaction.replace(R.id.container,
                    new CollageLayout12Fragment(), "Collage_12");
            transaction.commit();
        } else if (collageIndex == 3) {
            System.gc();
            Runtime.getRuntime().gc();
            FragmentManager fragmentManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            }
            fragmentManager = getFragmentManager();

            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            transaction.replace(R.id.container,
                    new CollageLayout13Fragment(), "Collage_13");
            transaction.commit();
        } else if (collageIndex == 4) {
            System.gc();
            Runtime.getRuntime().gc();
            FragmentManager fragmentManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            }
            fragmentManager = getFragmentManager();

            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            transaction.replace(R.id.container, new Collage5Fragment(),
                    "Collage_5");
            transaction.commit();
        } else if (collageIndex == 5) {
            System.gc();
            Runtime.getRuntime().gc();
            FragmentManager fragmentManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            }
            fragmentManager = getFragmentManager();

            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            transaction.replace(R.id.container, new Collage6Fragment(),
                    "Collage_6");
            transaction.commit();
        } else if (collageIndex == 6) {
            System.gc();
            Runtime.getRuntime().gc();
            FragmentManager fragmentManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            }
            fragmentManager = getFragmentManager();

            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            transaction.replace(R.id.container, new Collage7Fragment(),
                    "Collage_7");
            transaction.commit();
        } else if (collageIndex == 7) {
            System.gc();
            Runtime.getRuntime().gc();
            FragmentManager fragmentManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            }
            fragmentManager = getFragmentManager();

            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            transaction.replace(R.id.container, new Collage8Fragment(),
                    "Collage_8");
            transaction.commit();
        } else if (collageIndex == 8) {
            System.gc();
            Runtime.getRuntime().gc();
            FragmentManager fragmentManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            }
            fragmentManager = getFragmentManager();

            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            transaction.replace(R.id.container, new Collage9Fragment(),
                    "Collage_9");
            transaction.commit();
        } else if (collageIndex == 9) {
            System.gc();
            Runtime.getRuntime().gc();
            FragmentManager fragmentManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            }
            fragmentManager = getFragmentManager();

            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            transaction.replace(R.id.container,
                    new CollageLayout10Fragment(), "Collage_10");
            transaction.commit();
        } else if (collageIndex == 10) {
            System.gc();
            Runtime.getRuntime().gc();
            FragmentManager fragmentManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            }
            fragmentManager = getFragmentManager();

            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            transaction.replace(R.id.container, new Collage3Fragment(),
                    "Collage_3");
            transaction.commit();
        } else if (collageIndex == 11) {
            System.gc();
            Runtime.getRuntime().gc();
            FragmentManager fragmentManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            }
            fragmentManager = getFragmentManager();

            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            transaction.replace(R.id.container, new Collage4Fragment(),
                    "Collage_4");
            transaction.commit();
        } else if (collageIndex == 12) {
            System.gc();
            Runtime.getRuntime().gc();
            FragmentManager fragmentManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            }
            fragmentManager = getFragmentManager();

            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            transaction.replace(R.id.container,
                    new CollageLayout14Fragment(), "Collage_14");
            transaction.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 11 passes RESULT_OK on to this activity's caller and
        // closes the screen. Any other result is left to the superclass.
        if (resultCode == RESULT_OK && requestCode == 11) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates, so the back key behaves like the iv_Back click.
        super.onBackPressed();
    }

    /**
     * Keeps its own reference to the activity and uses it to reach the adapter and the collage
     * state.
     */
    public class CollageItemClickListener implements
            AdapterView.OnItemClickListener {
        public final Snap_activity snapActivity;

        public CollageItemClickListener(Snap_activity snapActivity) {
            this.snapActivity = snapActivity;
        }


        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
            // The adapter learns the selected position first so the strip can redraw its
            // highlight. collageIndex is set before showCollageFragment runs because that method
            // reads the field.
            snapActivity.collageAdapter.selectedIndex = position;
            snapActivity.collageAdapter.notifyDataSetChanged();
            snapActivity.collageIndex = position;
            snapActivity.showCollageFragment();
        }
    }

}
