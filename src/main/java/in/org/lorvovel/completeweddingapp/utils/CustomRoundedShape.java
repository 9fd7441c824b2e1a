/*
 * Draws a gray outline with 8-pixel rounded corners, then a rectangle inset by 2 pixels in the
 * given colour, dimmed to alpha 150 when isDown, then the overlay bitmap at the top-left using the
 * same paint.
 */
package in.org.lorvovel.completeweddingapp.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class CustomRoundedShape extends Shape {
	Bitmap mBitmap;
	int mColor;
	boolean isDown;
	public CustomRoundedShape(int color,boolean isDown){
		mColor = color;
		this.isDown=isDown;
	}
	
	public void setOverlayBitmap(Bitmap bitmap){
		mBitmap=bitmap;
	}	
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(1);
		RectF rectF = new RectF(0, 0, getWidth(), getHeight());
		canvas.drawRoundRect(rectF, 8, 8, paint);		
		RectF rectF1 = new RectF(2, 2, getWidth()-2, getHeight()-2);
		
		paint.setColor(mColor);
		
		if(isDown){
			paint.setAlpha(150);
		}
		canvas.drawRoundRect(rectF1, 8, 8, paint);
		
		// setOverlayBitmap must be called before the first draw, since mBitmap is passed straight
		// to drawBitmap.
		canvas.drawBitmap(mBitmap, 0, 0, paint);
	}

}
