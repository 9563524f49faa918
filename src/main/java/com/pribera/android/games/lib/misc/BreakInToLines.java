package com.pribera.android.games.lib.misc;

import android.graphics.Paint;

import java.util.Vector;

/**
 * Word-wraps text to a width, as measured with a Paint. A "\n" always starts a new line; a word
 * wider than the width stands on a line of its own.
 */
public class BreakInToLines
{
	public static Vector<String> breakIntoLines(String text, Paint paint, float width)
	{
		Vector<String> lines = new Vector<String>();

		for (String paragraph : text.split("\n", -1))
		{
			String line = "";
			// -1 keeps trailing spaces, which a mark such as "%line:.75 " counts on
			for (String word : paragraph.split(" ", -1))
			{
				String next = line.length() == 0 ? word : line + " " + word;
				if (line.length() > 0 && paint.measureText(next) > width)
				{
					lines.add(line);
					next = word;
				}
				line = next;
			}
			lines.add(line);
		}
		return lines;
	}
}
