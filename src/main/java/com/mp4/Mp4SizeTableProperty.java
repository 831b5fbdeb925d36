/*
 * Holds a list of byte strings and moves them to and from an Mp4File, each stored as a 2-byte
 * length followed by its bytes. read needs the inherited count set first and appends one chunk per
 * entry through addChunk; write emits the chunks in list order.
 */
package com.mp4;

import java.util.Vector;

public class Mp4SizeTableProperty extends Mp4Property
{
	protected Vector<byte[]> chunks = new Vector<byte[]>();
	
	Mp4SizeTableProperty(String type)
	{
		super(9, 0, type);
	}
	
	int getCount()
	{
		return this.chunks.size();
	}
	
	/**
	 * Copies the bytes, so later changes to source don't reach the stored chunk. Null or
	 * zero-length input is skipped, so a zero-length entry read from a file is not kept.
	 */
	void addChunk(byte[] source, int offset, int length)
	{
		if (source != null && length > 0)
		{
			byte[] destination = new byte[length];
			System.arraycopy(source, offset, destination, 0, length);
			this.chunks.add(destination);
		}
	}
	
	byte[] getChunk(int index)
	{
		return index >= 0 && index < this.chunks.size() ? this.chunks.get(index) : null;
	}
	
	@Override
	int read(Mp4File file)
	{
		int result = 0;
		if (file == null)
			result = -1;
		else
		{
			int count = this.count;
			// each entry is a 2-byte length followed by that many bytes
			for (int i = 0; i < count; i++)
			{
				// The mask keeps the length unsigned, from 0 to 65535.
				int length = (int)file.readInteger(2) & 0xFFFF;
				byte[] source = new byte[length + 1];
				file.readBytes(source, length);
				this.addChunk(source, 0, length);
			}
		}
		return result;
	}
	
	@Override
	int write(Mp4File file)
	{
		int result = 0;
		if (file == null)
			result = -1;
		else
		{
			int count = this.getCount();
			for (int i = 0; i < count; i++)
			{
				byte[] source = this.getChunk(i);
				short length = (short)source.length;
				file.writeInteger(length, 2);
				file.writeBytes(source, length);
			}
		}
		return result;
	}
	
}
