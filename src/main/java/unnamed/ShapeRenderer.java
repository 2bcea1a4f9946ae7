/*
 * Adds to Lottie's Content a draw call taking canvas, matrix and alpha, and a bounds update into a
 * RectF.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.animation.content.Content;

public interface ShapeRenderer extends Content
{
    void draw(Canvas canvas, Matrix matrix, int alpha);

    void updateBounds(RectF rectF, Matrix matrix, boolean force);
}
