/*
 * Image view that fits its bitmap centred inside the view, then supports pinch zoom between
 * minZoom and maxZoom and dragging once zoomed. Drags are clamped so the image edges never pull
 * inside the view. onMeasure computes the fit scale, offsets, fitted size and scroll ranges.
 * onScale updates the zoom and scroll ranges, and the touch listener reads them to limit
 * translation. setImageBitmap must run before measuring, because onMeasure divides by the bitmap
 * size. Every measure pass resets the zoom to 1.
 */
package com.lorvitro.earn.rewords.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    /**
     * Single transform for the image, changed in place and pushed to the view with setImageMatrix
     * after every edit.
     */
    Matrix matrix;

    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    int mode = NONE;

    /**
     * lastPoint follows the finger after each applied move, while startPoint stays at the
     * touch-down position, where the click test measures from.
     */
    PointF lastPoint = new PointF();
    PointF startPoint = new PointF();

    float minZoom = 1;
    float maxZoom = 4;
    float currentZoom = 1;

    /**
     * Reused 9-element buffer filled by matrix.getValues, so translations can be read without
     * allocating.
     */
    float[] matrixValues;

    float bitmapWidth;
    float bitmapHeight;

    float viewWidth;
    float viewHeight;

    /**
     * Half of the empty space left on each axis after fitting, used to centre the image.
     */
    float offsetY;
    float offsetX;

    /**
     * Size of the fitted image at zoom 1, which is multiplied by currentZoom to get its on-screen
     * size.
     */
    float fitWidth;
    float fitHeight;
    /**
     * The largest leftward shift allowed for the image. Translation is kept within [-scrollRangeX,
     * 0], and likewise for Y.
     */
    float scrollRangeX;

    float scrollRangeY;

    ScaleGestureDetector scaleDetector;

    Context context;

    public TouchImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Marking the view clickable lets performClick in the touch listener deliver clicks to a
        // registered listener.
        super.setClickable(true);
        this.context = context;
        matrix = new Matrix();
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // The translation is replaced on the first measure, because onMeasure calls setScale,
        // which resets the matrix.
        matrix.setTranslate(1, 1);
        matrixValues = new float[9];
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent rawEvent) {
                PointF current;

                // The detector sees every event first, so onScale can change the zoom and matrix
                // before the move logic below reads them.
                scaleDetector.onTouchEvent(rawEvent);

                // Translation is read before the switch, so every clamp below works from the
                // matrix as it stood at the start of this event.
                matrix.getValues(matrixValues);
                float translationX = matrixValues[Matrix.MTRANS_X];
                float translationY = matrixValues[Matrix.MTRANS_Y];

                current = new PointF(rawEvent.getX(), rawEvent.getY());

                switch (rawEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastPoint.set(rawEvent.getX(), rawEvent.getY());
                        startPoint.set(lastPoint);
                        mode = DRAG;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        lastPoint.set(rawEvent.getX(), rawEvent.getY());
                        startPoint.set(lastPoint);
                        mode = ZOOM;
                        break;
                    case MotionEvent.ACTION_UP:
                        mode = NONE;
                        // Distances are taken from the touch-down point. For example, ending 2 px
                        // right and 1 px down counts as a click, while 3 px in either axis does
                        // not.
                        int dragDifX = (int) Math.abs(current.x - startPoint.x);
                        int dragDifY = (int) Math.abs(current.y - startPoint.y);
                        // a touch that barely moved counts as a click
                        if ((dragDifX < 3) && (dragDifY < 3)) {
                            performClick();
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = NONE;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The on-screen width and height of the image at the current zoom decide
                        // which axes can move.
                        int startXPos = Math.round(fitWidth * currentZoom);
                        int startYPos = Math.round(fitHeight * currentZoom);

                        // Dragging at the minimum zoom does nothing. Moves apply only while zoomed
                        // in or during a zoom gesture.
                        if ((mode == ZOOM)
                                || ((mode == DRAG) && (currentZoom > minZoom))) {
                            float deltaX = current.x - lastPoint.x;
                            float deltaY = current.y - lastPoint.y;

                            // When the image is narrower than the view, only vertical movement is
                            // allowed. Example: translationY -10 with deltaY +25 gives 15, which
                            // is above 0, so deltaY becomes 10 and the edge lands exactly at 0.
                            if (startXPos < viewWidth) {

                                float newYPos = translationY + deltaY;

                                if (newYPos > 0) {
                                    deltaY = -translationY;
                                } else if (newYPos < -scrollRangeY) {
                                    deltaY = -(translationY + scrollRangeY);
                                }
                                deltaX = 0;

                            } else if (startYPos < viewHeight) {
                                // Image shorter than the view: only horizontal movement, clamped
                                // the same way.
                                float newXPos = translationX + deltaX;

                                if (newXPos > 0) {
                                    deltaX = -translationX;
                                } else if (newXPos < -scrollRangeX) {
                                    deltaX = -(translationX + scrollRangeX);
                                }
                                deltaY = 0;
                            } else {
                                // The image overflows on both axes, so each axis is clamped
                                // independently to its own scroll range.
                                float newXPos = translationX + deltaX;

                                if (newXPos > 0) {
                                    deltaX = -translationX;
                                } else if (newXPos < -scrollRangeX) {
                                    deltaX = -(translationX + scrollRangeX);
                                }

                                float newYPos = translationY + deltaY;

                                if (newYPos > 0) {
                                    deltaY = -translationY;
                                } else if (newYPos < -scrollRangeY) {
                                    deltaY = -(translationY + scrollRangeY);
                                }
                            }

                            matrix.postTranslate(deltaX, deltaY);
                            // lastPoint advances only when a move was applied, so deltas stay
                            // relative to the last position actually used.
                            lastPoint.set(current.x, current.y);
                        }
                        break;
                }
                setImageMatrix(matrix);

                invalidate();

                return true; // indicate event was handled
            }
        });
    }

    /**
     * The bitmap must not be null, because its size is read directly. Only this setter records the
     * size, so images set by other means leave bitmapWidth and bitmapHeight unchanged.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
    }

    /**
     * Takes effect at the next onScale clamp. The current zoom is not changed here.
     */
    public void setMaxZoom(float maximumZoom) {
        maxZoom = maximumZoom;
    }

    private class ScaleListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(
                ScaleGestureDetector scaleGestureDetector) {
            mode = ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // When the zoom is clamped, scaleFactor is recomputed so the matrix ends exactly at
            // the limit. Example: zoom 3.5 times 1.5 gives 5.25, which is above 4, so the zoom
            // becomes 4 and the factor becomes 4 / 3.5, about 1.143.
            float scaleFactor = scaleGestureDetector.getScaleFactor();
            float origScale = currentZoom;
            currentZoom *= scaleFactor;

            if (currentZoom > maxZoom) {
                currentZoom = maxZoom;
                scaleFactor = maxZoom / origScale;
            } else if (currentZoom < minZoom) {
                currentZoom = minZoom;
                scaleFactor = minZoom / origScale;
            }

            // Overflow of the zoomed image past the view. Example: view width 1000, offsetX 100
            // and zoom 2 give 2000 - 1000 - 400 = 600, matching a fitted width of 800 doubled to
            // 1600.
            scrollRangeX = (viewWidth * currentZoom) - viewWidth
                    - (2 * offsetX * currentZoom);
            scrollRangeY = (viewHeight * currentZoom) - viewHeight
                    - (2 * offsetY * currentZoom);

            // While the image fails to fill the view on at least one axis, it scales about the
            // view centre. Otherwise it scales about the gesture focus.
            if ((fitWidth * currentZoom <= viewWidth)
                    || (fitHeight * currentZoom <= viewHeight)) {

                matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2,
                        viewHeight / 2);

                // Only shrinking can push an edge inside the view, so the translation is
                // re-clamped on the axis that still overflows.
                if (scaleFactor < 1) {
                    matrix.getValues(matrixValues);
                    float translateX = matrixValues[Matrix.MTRANS_X];
                    float translateY = matrixValues[Matrix.MTRANS_Y];

                    if (scaleFactor < 1) {
                        int width = Math.round(fitWidth * currentZoom);
                        if (width < viewWidth) {
                            if (translateY < -scrollRangeY)
                                matrix.postTranslate(0, -(translateY + scrollRangeY));
                            else if (translateY > 0)
                                matrix.postTranslate(0, -translateY);
                        } else {
                            if (translateX < -scrollRangeX)
                                matrix.postTranslate(-(translateX + scrollRangeX), 0);
                            else if (translateX > 0)
                                matrix.postTranslate(-translateX, 0);
                        }
                    }
                }

            } else {

                // Scaling about the fingers can shift both edges, so when shrinking both
                // translations are clamped.
                matrix.postScale(scaleFactor, scaleFactor,
                        scaleGestureDetector.getFocusX(),
                        scaleGestureDetector.getFocusY());

                matrix.getValues(matrixValues);
                float translateX = matrixValues[Matrix.MTRANS_X];
                float translateY = matrixValues[Matrix.MTRANS_Y];

                if (scaleFactor < 1F) {
                    if (translateX < -scrollRangeX)
                        matrix.postTranslate(-(translateX + scrollRangeX), 0);

                    else if (translateX > 0)
                        matrix.postTranslate(-translateX, 0);

                    if (translateY < -scrollRangeY)
                        matrix.postTranslate(0, -(translateY + scrollRangeY));

                    else if (translateY > 0)
                        matrix.postTranslate(0, -translateY);
                }
            }
            return true;
        }
    }

    /**
     * Fits the bitmap with the smaller of the two ratios, then centres it. Example: view 1000x1500
     * and bitmap 500x500 give scale 2, an image of 1000x1000, offsetX 0 and offsetY 250.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        float scaleX = viewWidth / bitmapWidth;
        float scaleY = viewHeight / bitmapHeight;
        float scale = Math.min(scaleX, scaleY);

        // setScale replaces the whole matrix, discarding any earlier pan or zoom, which is
        // consistent with currentZoom being reset to 1.
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
        currentZoom = 1;

        offsetY = viewHeight - (bitmapHeight * scale);
        offsetX = viewWidth - (bitmapWidth * scale);
        offsetY = offsetY / 2;
        offsetX = offsetX / 2;
        matrix.postTranslate(offsetX, offsetY);

        fitWidth = viewWidth - (2 * offsetX);
        fitHeight = viewHeight - (2 * offsetY);

        // At zoom 1 these reduce to minus twice the offset, so any axis with a margin has a
        // negative range until it is zoomed.
        scrollRangeX = (viewWidth * currentZoom) - viewWidth
                - (2 * offsetX * currentZoom);
        scrollRangeY = (viewHeight * currentZoom) - viewHeight
                - (2 * offsetY * currentZoom);

        setImageMatrix(matrix);
    }
}
