/*
 * Fills the whole shape in the given colour, dimmed to alpha 150 of 255 when isDown, then draws
 * the overlay bitmap at the top-left with the same paint, so the bitmap is dimmed too.
 */
package in.org.lorvovel.completeweddingapp.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class CustomSquareShape extends Shape {
	Bitmap mBitmap;
	int mColor;
	boolean isDown;
	public CustomSquareShape(int color,boolean isDown){
		mColor = color;
		this.isDown=isDown;
	}
	
	public void setOverlayBitmap(Bitmap bitmap){
		mBitmap=bitmap;
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		RectF rectF = new RectF(0, 0, getWidth(), getHeight());
		paint.setColor(mColor);
		if(isDown){
			
			// This must follow setColor, which overwrites the alpha.
			paint.setAlpha(150);	
				
		}
		
		canvas.drawRect(rectF, paint);
		canvas.drawBitmap(mBitmap, 0, 0, paint);
		
	}		

}
