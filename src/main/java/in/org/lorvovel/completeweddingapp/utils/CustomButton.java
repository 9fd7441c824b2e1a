/*
 * Gives a Button a rounded-rectangle fill in the colour set by setColor, with 20-pixel corner
 * radius, drawn before the normal text so the text shows on top.
 */
package in.org.lorvovel.completeweddingapp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButton extends Button {
	private int bkColor = 0;
	public CustomButton(Context context) {
		super(context);
	}
	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int color) {
		bkColor = color;
	}
	@Override
	protected void onDraw(Canvas canvas) {

		RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());

		Paint mPaint = this.getPaint();
		// Uses the button's own text Paint; bkColor starts at 0, which is fully transparent.
		mPaint.setColor(bkColor);
		canvas.drawRoundRect(rect, 20, 20, mPaint);
		super.onDraw(canvas);
	}
}
