/*
 * Keeps a toast on screen for a chosen time by showing it again and again from a background
 * thread.
 */
package com.mirono.epg.base.common;

import android.widget.Toast;

public class TVToast {

	public static void show(final Toast toast, final long durationInMilliseconds){
		
		toast.setDuration(Toast.LENGTH_SHORT);
	
		Thread t = new Thread(){
	
		    long timeElapsed = 0;
		    
		    @Override
		    public void run() {
		        try {
		            // The check comes before each pass, so a 5000 ms request shows the toast at
		            // about 0, 1750 and 3500 ms, then stops at about 5250.
		            while (timeElapsed <= durationInMilliseconds){
		                long start = System.currentTimeMillis();
		                toast.show();
		                sleep(1750);
		                timeElapsed +=  System.currentTimeMillis() - start;
		            }
		        } catch (InterruptedException e) { 
		        	
		        }
		    }
		};
		
		t.start();
	}
}
