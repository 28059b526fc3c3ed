package com.bravador;

/**
 * 一帧数据：帧数据、时间戳（单位由数据源决定）、是否为 I 帧
 */
public class FrameObject
{
	private final byte[] data;
	private final int timeStamp;
	private final boolean iframeTag;

	public FrameObject(byte[] data, int timeStamp, boolean iframeTag)
	{
		this.data = data;
		this.timeStamp = timeStamp;
		this.iframeTag = iframeTag;
	}

	public byte[] getData()
	{
		return data;
	}

	public int getTimeStamp()
	{
		return timeStamp;
	}

	public boolean getIframeTag()
	{
		return iframeTag;
	}
}
