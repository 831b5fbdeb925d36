/*
 * Keeps a table of 4-byte integer columns, each an Mp4ArrayProperty created by addColumn, and
 * reads or writes it row by row. Columns must be added before read, which takes its row count from
 * the inherited count. write instead counts the values in the first column, so all columns are
 * expected to hold the same number of values.
 */
package com.mp4;

import java.util.Vector;

public class Mp4TableProperty extends Mp4Property
{
	protected Vector<Mp4Property> columns = new Vector<Mp4Property>();
	
	Mp4TableProperty(String type)
	{
		super(6, 0, type);
	}
	
	Mp4ArrayProperty getColumn(int index)
	{
		if (index >= 0 && index < this.columns.size())
			return (Mp4ArrayProperty)this.columns.get(index);
		return null;
	}
	
	void addColumn(String type)
	{
		this.columns.add(new Mp4ArrayProperty(type));
	}
	
	@Override
	int read(Mp4File file)
	{
		int result = -1;
		if (file == null)
			result = -1;
		else
		{
			int columnCount = this.getColumnCount();
			int rowCount = this.count;
			Mp4ArrayProperty column;
			// values are stored row by row, one 4-byte value per column
			for (int i = 0; i < rowCount; i++)
				for (int j = 0; j < columnCount; j++)
				{
					column = this.getColumn(j);
					if (column == null)
						return result;
					// Example: with columns A and B and a count of 2, the file order A0, B0, A1,
					// B1 gives each column two values.
					column.addValue((int)file.readInteger(4));
				}
			result = 0;
		}
		return result;
	}
	
	@Override
	int write(Mp4File file)
	{
		int result = -1;
		if (file == null)
			result = -1;
		else
		{
			int columnCount = this.getColumnCount();
			int rowCount = this.getRowCount();
			Mp4ArrayProperty column;
			for (int i = 0; i < rowCount; i++)
				for (int j = 0; j < columnCount; j++)
				{
					column = this.getColumn(j);
					if (column == null)
						return result;
					file.writeInteger(column.getValue(i), 4);
				}
			result = 0;
		}
		return result;
	}
	
	int getColumnCount()
	{
		return this.columns.size();
	}
	
	int getRowCount()
	{
		Mp4ArrayProperty column = this.getColumn(0);
		// With no columns the table has zero rows, so write emits nothing.
		return (column != null) ? column.getCount() : 0;
	}
	
}
