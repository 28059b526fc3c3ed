/*
 * Renders one character with Android's Paint into a bitmap, scales it to the requested pixel
 * height, and packs it into a one-bit-per-pixel array with rows padded to 4-byte multiples.
 * genCharacterInfo must run first, because it fills the data array, the row stride and the pixel
 * count that genIndexTable and genCharacterData write out. setDataOffset supplies the file
 * position that the index record points to.
 */
package com.quatetec.fonttoollib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

public class CharacterInfo {
	public static final String TAG="CharacterInfo";
	/**
	 * Packed rows of mLineBytes each; stays null until genCharacterInfo succeeds.
	 */
	private   byte mData[];
    private int mUCode;//unicode code
    private int mLineBytes;
    private int mLinePixels;
    private int mDataOffset;
    private String mChar;
    private int mSize = 32;
    private Bitmap    gl_Bitmap = null;
	public CharacterInfo(int ucode, String c, int size)
	{
		mUCode = ucode;
		mChar = c;
		mSize = size;
	}



    public int getCharacterDataSize()
    {
        return mData.length;
    }
    

    public Bitmap getCharacterDataBitmap()
    {
        return  gl_Bitmap;
    }

    public void setDataOffset(int dataOffset)
    {
        mDataOffset = dataOffset;
    }
 	    
    public boolean genCharacterInfo()
    {
    	if(mChar.isEmpty())
    	{
    		return false;   		
    	}

    	Paint paint =new Paint();
    	paint.setTextSize(mSize);
    	paint.setColor(0xffffffff);//white
    	paint.setTextAlign(Paint.Align.LEFT);

    	Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
    	// top is negative above the baseline, so -top puts the tallest glyph at row 0 and
    	// bottom-top covers the whole line.
    	int yBaseLine=-fmi.top;
    	int textHeight=fmi.bottom-fmi.top;
        float textWidth=paint.measureText(mChar);
        int textWidthA=(int) Math.ceil(textWidth);

    	Bitmap bmp = Bitmap.createBitmap(textWidthA, textHeight, Bitmap.Config.ARGB_8888);
    	Canvas canvas =new Canvas(bmp);
     	// Black background, which the conversion below reads as unset bits.
     	canvas.drawRGB(0, 0, 0);
    	canvas.drawText(mChar, 0, yBaseLine, paint);
        // Keeps the rendered aspect ratio while the height becomes mSize, e.g. a 32x38 render at
        // mSize 32 gives ceil(32/38*32)=27.
        int width = (int) Math.ceil((((double)textWidthA)/textHeight) * mSize);
        int height =  mSize;
        Log.v(TAG, String.format("%s tw %d th %d w %d h %d", mChar,textWidthA,textHeight, width, height));
        Bitmap bmpZoom = Bitmap.createScaledBitmap(bmp, width, height, true);
        int colorData[] = new int[width * height];
        int red, blue, green;            
        
        bmpZoom.getPixels(colorData, 0, width, 0, 0, width, height);
        gl_Bitmap = bmpZoom;
        // Rounds each row up to whole 32-bit words: width 27 needs 4 bytes, width 33 needs 8.
        int lineBytes = ((width+31)/32)*4;//32 bits
        int bytes = lineBytes * height;
    
        mData=new byte[bytes];
        mLineBytes = lineBytes;
        //fill mData
        for(int i=0; i< bytes; i++)
        {
        	mData[i] = 0;
        }
     

         //convert to byte data, gray image to binary image
         for (int j = 0; j < height; j++)
         {

             for (int i = 0; i < width; i++)
             {
                 red = Color.red(colorData[j * width + i]);
                 green = Color.green(colorData[j * width + i]);
                 blue = Color.blue(colorData[j * width + i]);

                 // A pixel counts as set when all three channels are above zero, so filtered edge
                 // pixels become ink too.
                 if (red > 0 && green > 0 && blue > 0)
                 {
                     // Bit 7 holds the leftmost pixel of each byte, so i=9 lands in byte 1 with
                     // mask 0x40.
                     mData[j * lineBytes + i/8] |= 0x80 >> (i % 8);
                 }
                 else
                 {
                     mData[j * lineBytes + i/8] &= ~(0x80 >> (i % 8));
                 }
             }
         }       
         
        //find the line pixels
         int valid=0;
         for(int j=0;j<height; j++)
         {
        	 // Each row is scanned from the right and stops at the first pure black pixel; valid
        	 // keeps the largest such column seen.
        	 for(int i=width-1; i>=0; i--)
        	 {
        		 red = Color.red(colorData[j * width + i]);
        		 green = Color.green(colorData[j * width + i]);
        		 blue = Color.blue(colorData[j * width + i]);
        		 if (  (red==0 && green==0 && blue==0))
        		 {
        			 if(i>valid)
        				 valid=i;
        			 break;
        		 }
        	 }
        	 // No later row can exceed the last column, so scanning ends.
        	 if(valid==width-1)
        		 break;
         }
         mLinePixels = valid+1;
         
         Log.v(TAG, String.format("line pixels %d", mLinePixels));

         
        return true;
    }

    public boolean genIndexTable(RandomAccessFile file)
    {
        try {
			// Eight-byte record: the low 16 bits of the code point, little-endian; then stride and
			// pixel count as one byte each, since writeByte keeps only the low 8 bits; then the
			// 4-byte little-endian data offset.
			file.writeByte(mUCode&0xff);
	        file.writeByte((mUCode>>8)&0xff);		        	
	        file.writeByte(mLineBytes);//line bytes for each line
	        file.writeByte(mLinePixels);//valid pixels for each line
	        
	    	file.writeByte(mDataOffset&0xff);
	    	file.writeByte((mDataOffset>>8)&0xff);
	    	file.writeByte((mDataOffset>>16)&0xff);
	    	file.writeByte((mDataOffset>>24)&0xff);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

        return true;
    }
    public boolean genCharacterData(RandomAccessFile file)
    {
        try {
			file.write(mData);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
    	
        return true;
    }
    
}
