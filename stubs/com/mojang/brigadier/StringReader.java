// Stand-in for Brigadier's StringReader: a cursor over the command text that argument types read from.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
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

    public String getRemaining() {
        return string.substring(cursor);
    }

    /** Reads up to the next space. */
    public String readUnquotedString() {
        // This stub stops only at a space. Real Brigadier stops at the first character outside its
        // unquoted set of letters, digits, _, -, . and +.
        int start = cursor;
        while (canRead() && peek() != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        String text = readUnquotedString();
        if (text.isEmpty()) {
            throw new CommandSyntaxException("Expected integer at position " + start);
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException ex) {
            cursor = start;
            throw new CommandSyntaxException("Invalid integer '" + text + "' at position " + start);
        }
    }
}
