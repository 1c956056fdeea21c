/*
 * Captures one letter per tap. Each click renders saveLayout, which holds the photo preview, into
 * a bitmap, cuts it with the current letter mask and appends it to the horizontal strip in
 * currentBitmap. Progress lives in the fragment's charBitmaps, charPosition, spaceIndices and
 * spaceCursor, so renderText must fill them first. After the last letter the strip is
 * width-capped, passed to editListener, and the dialog closes.
 */
package app.textimage;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import sysatia.pipcamera.photoeditor.R;

public class DoneImageClickListener implements View.OnClickListener {
    public final TextImageDialogFragment fragment;

    public DoneImageClickListener(TextImageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // After the last letter there is nothing left to capture: a further tap does nothing.
        if (fragment.charPosition >= fragment.charBitmaps.size()) return;
        // Clearing the letter overlay keeps it out of the capture.
        fragment.transparentImage.setBackgroundResource(0);
        fragment.transparentImage.setImageBitmap(null);
        RelativeLayout layout = fragment.saveLayout;
        Bitmap finalBitmap = Bitmap.createBitmap(layout.getWidth(),
                layout.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        // The new bitmap starts transparent, so the background is painted first, or white when
        // there is none.
        Drawable bgDrawable = layout.getBackground();
        if (bgDrawable != null){
            bgDrawable.draw(canvas);
        } else{
            canvas.drawColor(Color.WHITE);
        }

        layout.draw(canvas);

        fragment.pinkBitmap = fragment.charBitmaps.get(fragment.charPosition);
        Bitmap bitmap = fragment.maskBitmap(finalBitmap, fragment.pinkBitmap);
        fragment.transparentImage.setBackgroundResource(0);
        fragment.transparentImage.setImageBitmap(null);
        fragment.previewImage.setImageBitmap(null);

        // The strip starts as the ic_rename image from onCreateView, so the first letter lands to
        // its right.
        fragment.currentBitmap = fragment.appendBitmap(fragment.currentBitmap, bitmap);
        fragment.charPosition++;

        if(fragment.charBitmaps != null && fragment.charBitmaps.size() >= 0){

            // Example "a b": charCount is 2 and spaceIndices is [1]. After the first tap
            // charPosition is 1, so letter b is shown and a blank is appended.
            if(fragment.charCount > fragment.charPosition){
                //haven't finished yet
                fragment.pinkBitmap = fragment.charBitmaps.get(fragment.charPosition);

                Point  point	= fragment.computeSize(fragment.getActivity(),
                        fragment.charBitmaps.get(fragment.charPosition).getWidth(),
                        fragment.charBitmaps.get(fragment.charPosition).getHeight());

                fragment.saveLayout.getLayoutParams().width = point.x;
                fragment.saveLayout.getLayoutParams().height = point.y;
                fragment.saveLayout.getLayoutParams().height =
                        fragment.charBitmaps.get(fragment.charPosition).getHeight();
                fragment.saveLayout.getLayoutParams().width =
                        fragment.charBitmaps.get(fragment.charPosition).getWidth();
                // Both views were cleared for the capture, so the next letter and the photo are
                // put back.
                fragment.transparentImage.setImageBitmap(
                        fragment.charBitmaps.get(fragment.charPosition));
                fragment.previewImage.setImageBitmap(fragment.combinedBitmap);
                //If a space stood at this position, append a blank image
                if(fragment.spaceIndices.size() > fragment.spaceCursor &&
                        fragment.spaceIndices.get(fragment.spaceCursor) == fragment.charPosition){
                    fragment.spaceCursor++;
                    fragment.currentBitmap = fragment.appendBitmap(
                            fragment.currentBitmap,
                            BitmapFactory.decodeResource(
                                    fragment.getActivity().getResources(),
                                    R.drawable.blank_image));
                }

            }else{
                //already finished

                try {

                    Toast.makeText(fragment.getActivity(), "Finish",
                            Toast.LENGTH_SHORT).show();

                    int width = fragment.currentBitmap.getWidth();
                    // The cap is twice the display width: on a 1080-pixel display, a 2500-pixel
                    // strip is scaled to 2160 wide with its height unchanged.
                    fragment.screenWidth *= 2;
                    if (width > fragment.screenWidth){
                        fragment.currentBitmap = Bitmap.createScaledBitmap(fragment.currentBitmap,
                                fragment.screenWidth, fragment.currentBitmap.getHeight(), true);
                    }
                    // editListener is null unless the caller sets it; that or any other exception
                    // here shows the retry toast and leaves the dialog open.
                    fragment.editListener.applyEditedBitmap(fragment.currentBitmap);

                    fragment.dismiss();
                } catch (Exception fnfe1) {
                    Toast.makeText(fragment.getActivity(), "Please try again....",
                            Toast.LENGTH_SHORT).show();

                }

            }
        }

    }
}
