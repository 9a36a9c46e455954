// Stand-in for Brigadier's StringReader: a command line and a cursor in it.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
	private final String string;
	private int cursor;

	public StringReader(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	public int getCursor() {
		return cursor;
	}

	public void setCursor(int cursor) {
		this.cursor = cursor;
	}

	public boolean canRead() {
		return cursor < string.length();
	}

	public char peek() {
		return string.charAt(cursor);
	}

	public void skip() {
		cursor++;
	}

	public void expect(char c) throws CommandSyntaxException {
		if (!canRead() || peek() != c) {
			throw new CommandSyntaxException(() -> "Expected '" + c + "'");
		}
		skip();
	}

	public String readUnquotedString() {
		int start = cursor;
		while (canRead() && peek() != ' ') {
			skip();
		}
		return string.substring(start, cursor);
	}

	/**
	 * Throws NumberFormatException on a non-number, where Brigadier's readInt throws a
	 * CommandSyntaxException.
	 */
	public int readInt() {
		return Integer.parseInt(readUnquotedString());
	}
}
