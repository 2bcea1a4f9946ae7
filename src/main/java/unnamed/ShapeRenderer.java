package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Draws with a transform and alpha, and reports bounds into a caller-supplied RectF.
 */
public interface ShapeRenderer extends Renderable
{
    void draw(Canvas canvas, Matrix matrix, int alpha);

    void updateBounds(RectF rectF, Matrix matrix, boolean force);
}
