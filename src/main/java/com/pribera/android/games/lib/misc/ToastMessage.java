package com.pribera.android.games.lib.misc;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

//Shows toast messages with an optional image next to the text.

public class ToastMessage 
{
	/**
	 * toast holds the most recent toast so Cancel can dismiss it; it stays null until the first
	 * Show.
	 */
	Context mContext;	
	Toast toast;
	
	public ToastMessage(Context context)
	{
		this.mContext = context;
		this.toast = null;
	}
	
	public void Show(int image, String text, float TEXT_SIZE_SP, int toast_length) 
	{			
		// Passing false sends the size through getScaledTextSize instead of using it directly.
		toast = makeImageToast(mContext, image, TEXT_SIZE_SP, text, toast_length, false);		
		toast.show();
	}
	
	public void Show(int image, String text, float TEXT_SIZE_SP, boolean absolute, int toast_length) 
	{			
		toast = makeImageToast(mContext, image, TEXT_SIZE_SP, text, toast_length, absolute);		
		toast.show();
	}
	
	/**
	 * Cancel the current toast message being shown
	 */
	public void Cancel()
	{
		if(toast != null)
		{
			toast.cancel();
		}
	}
	
	private final static int TOAST_IMAGE_ID = 1; 	// id given to the image view added to the toast
	
	private Toast makeImageToast(Context context, 
			int resId, 
			float TEXT_SIZE_SP,
			CharSequence s, 
			int duration, 
			boolean absolute_font) 
	{    
		
		// This assigns the field as well, so Show stores the same object it gets back.
		toast = Toast.makeText(context, s, duration);
		   
		View v = toast.getView();
		LinearLayout toastLayoutLinear = null;
		TextView toastTV = null;
		
		// An image is added only when the toast view is a LinearLayout with exactly one TextView
		// child; any other layout leaves a plain text toast.
		if (v instanceof LinearLayout) 
		{
		    toastLayoutLinear = (LinearLayout)v;
		    if (toastLayoutLinear.getChildCount() == 1) 
		    {
		        View child = toastLayoutLinear.getChildAt(0);
		        if (child instanceof TextView) 
		        {
		        	toastTV = (TextView)child;
		        }
		    }
		}	
		
		if (toastLayoutLinear != null && toastTV != null) 
	    {
			// A size of 0 or less keeps the toast's default text size.
			if(TEXT_SIZE_SP > 0)
			{
				if(absolute_font)
					toastTV.setTextSize(TEXT_SIZE_SP);
				else
					toastTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledTextSize(context, TEXT_SIZE_SP));
					
			}
			
			
		    LinearLayout.LayoutParams textLayoutParam = (LinearLayout.LayoutParams)toastTV.getLayoutParams();
		    // The text fills the width left over beside the image.
		    textLayoutParam.width = LinearLayout.LayoutParams.FILL_PARENT;
		    
		    // A resId of 0 or less means no image is added.
		    if (resId > 0) 
		    {		    	
		    	// A 25dp square image with a 15dp right margin separating it from the text.
		    	int IMAGE_WD_DP = 25;
			    int IMAGE_HT_DP = 25;
			    int IMAGE_MARGIN_DP = 15;
			    
			    final int imageWidth = dipToPixel(context, IMAGE_WD_DP);
			    final int imageHeight = dipToPixel(context, IMAGE_HT_DP);	
				final int margin = dipToPixel(context, IMAGE_MARGIN_DP);
								
		        LinearLayout.LayoutParams imageLayoutParam 
		        				= new LinearLayout.LayoutParams(imageWidth, imageHeight);
		        imageLayoutParam.setMargins(0, 0, margin, 0);  
		        
		        imageLayoutParam.gravity = Gravity.CENTER_VERTICAL;					        
		        
		        ImageView toastIV = new ImageView(context);		  
		        toastIV.setId(TOAST_IMAGE_ID);                
		        toastIV.setImageResource(resId);		        
		        toastIV.setLayoutParams(imageLayoutParam);             
				        
		        	        
		        // Horizontal orientation with the image inserted at index 0 puts the image to the
		        // left of the text.
		        toastLayoutLinear.setOrientation(LinearLayout.HORIZONTAL);
		        toastLayoutLinear.addView(toastIV, 0);    		        
				        
		    }		    	    
		    
	    }	
		
		
		return toast;

	}
	
	/**
	 * Use this method to convert a DIP into an actual pixel value
	 * The dp values are not the same as the values displayed in
	 * the layout designed surfaces in the development environment.
	 * The dp values are friendlier to the screen and will display
	 * consistently between devices with different resolutions, 
	 * or sizes
	 * @param context The context is usually the Activity or application
	 * object.
	 * @param dp The dp is (dips, device independent pixels) is a 
	 * value that is used to keep device sizes for an application
	 * constant between two different displays (or densities and resolutions
	 * unlike pixels, which can have same sizes on devices that honestly
	 * have different physical sizes on the screen due to resolution)
	 * @return The actual pixel value of the display.
	 */
	public static int dipToPixel(Context context, float dp)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds non-negative values to the nearest pixel: 25dp at
		// density 1.5 gives 37.5 + 0.5 = 38.
		return (int) (dp * scale + 0.5f);
	}	
	
	/**
	 * Use this method to convert a DIP into an actual pixel value
	 * for a font size or something text that needs to be scaled
	 * with the resolution of the device.
	 * The dp values are not the same as the values displayed in
	 * the layout designed surfaces in the development environment.
	 * The dp values are friendlier to the screen and will display
	 * consistently between devices with different resolutions, 
	 * or sizes
	 * @param context The context is usually the Activity or application
	 * object.
	 * @param dp The dp is (dips, device independent pixels) is a 
	 * value that is used to keep device sizes for an application
	 * constant between two different displays (or densities and resolutions
	 * unlike pixels, which can have same sizes on devices that honestly
	 * have different physical sizes on the screen due to resolution)
	 * @return The actual pixel value of the display.
	 */
	public static int dipToPixelScaled(Context context, float dp)
	{
		// scaledDensity also reflects the user's font size setting, unlike density.
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (dp * scale + 0.5f);
	}
	
	/**
	 * This method will calculate the scaled text size to use when
	 * drawing different text sizes on the screen.  Text sizes must be in SP (Scaled Points).
	 * @param _context The context used to read the display metrics
	 * @param _textSizeInSP The size in sp.  The size assumes a screen 320 pixels wide.
	 * @return The scaled text size.
	 */
	public static float getScaledTextSize(Context _context, float _textSizeInSP) 
    {		
			
	    float scaledDensity = _context.getResources().getDisplayMetrics().scaledDensity;
	    int widthPixels = _context.getResources().getDisplayMetrics().widthPixels;
	   	
    		return ((_textSizeInSP*scaledDensity)* (widthPixels/320f)) + 0.5f;
		
	}
}
