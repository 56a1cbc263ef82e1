/*
 * Stand-in for SimpleCropView's CropImageView: an ImageView, inflated from XML, that loads a
 * picture from a Uri (through the context's ContentResolver, on the calling thread), keeps a crop
 * frame of a custom ratio (the largest centred frame of that ratio inside the picture), rotates
 * the picture by quarter turns and gives back what lies inside the frame. The frame is fixed: the
 * user cannot drag or resize it.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends AppCompatImageView {

    /** Rotation steps. */
    public enum RotateDegrees {
        /**
         * Only a clockwise quarter turn exists here; SimpleCropView also has 180 and 270 degree
         * steps and counter-clockwise ones.
         */
        ROTATE_90D(90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** The picture as shown, with its rotations applied. */
    private Bitmap mBitmap;
    private int mRatioX = 1;
    private int mRatioY = 1;
    /** The crop frame, in pixels of mBitmap. */
    private final Rect mFrame = new Rect();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDimPaint = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(2f * context.getResources().getDisplayMetrics().density);
        mDimPaint.setColor(0x99000000);
    }

    /** Sets the frame's width to height ratio, e.g. (5, 3). */
    public void setCustomRatio(int ratioX, int ratioY) {
        mRatioX = ratioX;
        mRatioY = ratioY;
        updateFrame();
        invalidate();
    }

    public LoadRequest load(Uri sourceUri) {
        return new LoadRequest(this, sourceUri);
    }

    /** Decodes the picture at uri and shows it; on failure the callback (if any) is told why. */
    void loadNow(Uri uri, LoadCallback callback) {
        Bitmap bitmap = null;
        Throwable error = null;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            error = e;
        }
        if (bitmap == null) {
            if (callback != null) callback.onError(error != null ? error : new IOException("Cannot decode " + uri));
            return;
        }
        setPicture(bitmap);
        if (callback != null) callback.onSuccess();
    }

    /** Turns the picture clockwise; the frame is fitted again to the turned picture. */
    public void rotateImage(RotateDegrees degrees) {
        if (mBitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.getValue());
        setPicture(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
    }

    /** A new Bitmap of what lies inside the frame, in picture pixels; null without a picture. */
    public Bitmap getCroppedBitmap() {
        if (mBitmap == null || mFrame.isEmpty()) return null;
        Bitmap cropped = Bitmap.createBitmap(mBitmap, mFrame.left, mFrame.top, mFrame.width(), mFrame.height());
        return cropped == mBitmap ? mBitmap.copy(mBitmap.getConfig(), true) : cropped;
    }

    private void setPicture(Bitmap bitmap) {
        mBitmap = bitmap;
        updateFrame();
        setImageBitmap(bitmap);
    }

    /** The largest frame of the ratio that fits in the picture, centred. */
    private void updateFrame() {
        if (mBitmap == null || mRatioX <= 0 || mRatioY <= 0) {
            mFrame.setEmpty();
            return;
        }
        long w = mBitmap.getWidth(), h = mBitmap.getHeight();
        long fw = w, fh = h;
        if (w * mRatioY > h * mRatioX) {
            fw = Math.max(1, h * mRatioX / mRatioY);
        } else {
            fh = Math.max(1, w * mRatioY / mRatioX);
        }
        int left = (int) ((w - fw) / 2), top = (int) ((h - fh) / 2);
        mFrame.set(left, top, left + (int) fw, top + (int) fh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mFrame.isEmpty()) return;
        // Map the picture and the frame to view coordinates as ImageView draws them.
        Matrix matrix = getImageMatrix();
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        RectF frame = new RectF(mFrame);
        matrix.mapRect(image);
        matrix.mapRect(frame);
        image.offset(getPaddingLeft(), getPaddingTop());
        frame.offset(getPaddingLeft(), getPaddingTop());
        // Dim the picture outside the frame, then outline the frame.
        canvas.drawRect(image.left, image.top, image.right, frame.top, mDimPaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, mDimPaint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, mDimPaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, mDimPaint);
        canvas.drawRect(frame, mFramePaint);
    }
}
