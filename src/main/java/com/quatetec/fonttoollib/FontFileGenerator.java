/*
 * Builds a binary bitmap-font file from the text. Each distinct code point becomes a CharacterInfo
 * rendered at mSize. The file is then written in three passes to one RandomAccessFile: an 8-byte
 * header, one 8-byte index record per character followed by a 4-byte 0xff terminator, and the
 * packed glyph data in the same order. Data offsets are computed before anything is written, so
 * genCharacterInfo must finish before the index is written.
 */
package com.quatetec.fonttoollib;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FontFileGenerator {
	public static final String TAG = "FontFileGenerator";
	/**
	 * Parsed as hexadecimal in genHeader, so it must hold only hex digits or parseInt throws
	 * NumberFormatException.
	 */
	private String mChip = "98660";
	private String mText = "\u4f82\u7194\u892a\u64ae";
	private int mSize = 32;
	private String mOutFile = "";
	private List mList = new ArrayList();
    private List<Bitmap> mBitmapList = new ArrayList<Bitmap>();

	public void setChip(String chip) {
		mChip = chip;
	}

	public void setText(String text) {
		mText = text;
	}

	public void setSize(int size) {
		mSize = size;
	}

	public void setOutPutFile(String outFile) {
		mOutFile = outFile;
	}

    public List<Bitmap> getBitmapList()
    {
        return  mBitmapList;
    }

	public boolean generateFile() {
		Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		String path = Environment.getExternalStorageDirectory().getPath();
		Log.v(TAG, path);

		if (mText.isEmpty() || mOutFile.isEmpty()) {
			return false;
		}

		File file = new File(mOutFile);
		// Removed first so that no bytes from a longer older file remain past the new end after
		// the "rw" open.
		if (file.exists()) {
			file.delete();
		}

		if (false == genCharacterInfo()) {
			return false;
		}

		RandomAccessFile rfile;
		try {
			rfile = new RandomAccessFile(mOutFile, "rw");
			if (false == genHeader(rfile)) {
				return false;
			}
			if (false == genIndexTable(rfile)) {
				return false;
			}

			if (false == genCharacterData(rfile)) {
				return false;
			}

			try {
				rfile.close();
			} catch (IOException e3) {
				e3.printStackTrace();
			}

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return false;
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}

		return true;

	}

	public boolean genCharacterInfo() {
		if (mText.isEmpty()) {
			return false;
		}

		String c = "";
		HashMap<String, String> hash = new HashMap<String, String>();

		// Steps by code point so surrogate pairs stay whole; the map works as a seen-set that
		// keeps first occurrences in order, e.g. "abca" becomes "abc".
		for (int i = 0; i < mText.length(); i += Character.charCount(mText.codePointAt(i))) {
			String ch = mText.substring(i, i + Character.charCount(mText.codePointAt(i)));
			if (hash.containsKey(ch) == true) {
				continue;
			}
			c = c + ch;
			hash.put(ch, ch);
		}
		mText = c;

		int offset = 0;
		while (offset < mText.length()) {
			int index = mText.codePointAt(offset);
			CharacterInfo info = new CharacterInfo(index,
					mText.substring(offset, offset + Character.charCount(index)), mSize);
			mList.add(info);
			offset += Character.charCount(index);
		}

		for (int i = 0; i < mList.size(); i++) {
			CharacterInfo info = (CharacterInfo) mList.get(i);
			if (false == info.genCharacterInfo()) {
				return false;
			}
		}

		// The first glyph starts right after the header, the index and the terminator, e.g. 3
		// characters give 8+3*8+4=36; each later offset adds the previous character's data size.
		offset = 8 + mList.size() * getCharacterIndexTableInfoSize() + 4;
		for (int i = 0; i < mList.size(); i++) {
			CharacterInfo info = (CharacterInfo) mList.get(i);
			info.setDataOffset(offset);
			int dataSize = info.getCharacterDataSize();
			offset += dataSize;
		}

		return true;

	}

	private boolean genHeader(RandomAccessFile file) {
		// Writes two little-endian 32-bit values: the chip number, then the glyph height.
		int version = Integer.parseInt(mChip, 16);

		try {
			file.seek(0);
			file.writeByte(version & 0xff);
			file.writeByte((version >> 8) & 0xff);
			file.writeByte((version >> 16) & 0xff);
			file.writeByte((version >> 24) & 0xff);

			int size = mSize;
			file.writeByte(size & 0xff);
			file.writeByte((size >> 8) & 0xff);
			file.writeByte((size >> 16) & 0xff);
			file.writeByte((size >> 24) & 0xff);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	private boolean genIndexTable(RandomAccessFile file) {
		for (int i = 0; i < mList.size(); i++) {
			CharacterInfo info = (CharacterInfo) mList.get(i);
			if (false == info.genIndexTable(file)) {
				return false;
			}
		}

		try {
			// These four 0xff bytes mark the end of the index table and are included in the data
			// offsets.
			file.writeByte(0xff);
			file.writeByte(0xff);
			file.writeByte(0xff);
			file.writeByte(0xff);
		} catch (IOException e2) {
			e2.printStackTrace();
			return false;
		}

		return true;
	}

	private boolean genCharacterData(RandomAccessFile file) {
		for (int i = 0; i < mList.size(); i++) {
			CharacterInfo info = (CharacterInfo) mList.get(i);
			if (false == info.genCharacterData(file)) {
				return false;
			}
            // Bitmaps are collected in file order, one per written character.
            mBitmapList.add(info.getCharacterDataBitmap());
		}
		return true;

	}		
        
    public int getCharacterIndexTableInfoSize()
    {
        //ucode 2
        //line bytes 1 
        //line pixels 1
        //data offset 4
    	return 8;
    }


}
