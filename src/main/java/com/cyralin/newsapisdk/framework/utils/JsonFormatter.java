/*
 * Pretty-prints a JSON string in two passes. nextToken splits the text into structural characters
 * and the runs between them, and format then rewrites the trimmed tokens with newlines and tab
 * indents. Keys are padded so every " : " lines up. No validation is done, so the output only
 * reflects the token sequence.
 */
package com.cyralin.newsapisdk.framework.utils;

import java.util.ArrayList;

/**
 * Json格式化工具类
 */
public class JsonFormatter {

    /**
     * json格式化
     */
    public static String format(String json) {
        if (json == null || json.trim().length() == 0) {
            return "";
        }
        // Each nextToken call leaves the delimiter that stopped it in place, so remaining shrinks
        // by exactly the token's length and that delimiter becomes the next token. Trimming turns
        // a padded delimiter such as "  :" into ":", and trailing whitespace into an empty token
        // that appends nothing.
        ArrayList<String> tokens = new ArrayList<String>();
        String remaining = json;
        while (remaining.length() > 0) {
            String token = nextToken(remaining);
            remaining = remaining.substring(token.length());
            tokens.add(token.trim());
        }
        int indentCount = 0;
        int keyLength = 0;
        // keyLength is the widest key in bytes of the platform charset, over keys at every nesting
        // depth; for the quoted keys "id" and "name" it is 6.
        for (int ii = 0; ii < tokens.size(); ii++) {
            String token = tokens.get(ii);
            int tokenLength = token.getBytes().length;
            if (tokenLength > keyLength && ii < tokens.size() - 1 && tokens.get(ii + 1).equals(":")) {
                keyLength = tokenLength;
            }
        }
        StringBuilder builder = new StringBuilder();
        for (int ii = 0; ii < tokens.size(); ii++) {
            String token = tokens.get(ii);
            // The newline after a comma keeps the current depth, so sibling elements start in the
            // same column.
            if (token.equals(",")) {
                builder.append(token);
                appendIndent(builder, indentCount, "\t");
            } else if (token.equals(":")) {
                builder.append(" ").append(token).append(" ");
            } else if (token.equals("{")) {
                // An empty container is printed as "{ }" on one line and its closing token is
                // skipped, so indentCount is not changed for it.
                String nextToken = tokens.get(ii + 1);
                if (nextToken.equals("}")) {
                    ii++;
                    builder.append("{ }");
                } else {
                    indentCount++;
                    builder.append(token);
                    appendIndent(builder, indentCount, "\t");
                }
            } else if (token.equals("}")) {
                indentCount--;
                appendIndent(builder, indentCount, "\t");
                builder.append(token);
            } else if (token.equals("[")) {
                String nextToken = tokens.get(ii + 1);
                if (nextToken.equals("]")) {
                    ii++;
                    builder.append("[ ]");
                } else {
                    indentCount++;
                    builder.append(token);
                    appendIndent(builder, indentCount, "\t");
                }
            } else if (token.equals("]")) {
                indentCount--;
                appendIndent(builder, indentCount, "\t");
                builder.append(token);
            } else {
                builder.append(token);
                if (ii < tokens.size() - 1 && tokens.get(ii + 1).equals(":")) {
                    // 键名补齐到最长键名的长度
                    int padding = keyLength - token.getBytes().length;
                    if (padding > 0) {
                        for (int jj = 0; jj < padding; jj++) {
                            builder.append(" ");
                        }
                    }
                }
            }
        }
        return builder.toString();
    }

    @SuppressWarnings("RedundantIfStatement")
    private static String nextToken(String input) {
        StringBuilder builder = new StringBuilder();
        boolean inQuotes = false;
        while (input.length() > 0) {
            String character = input.substring(0, 1);
            input = input.substring(1);
            if (!inQuotes && (character.equals(":") || character.equals("{")
                    || character.equals("}") || character.equals("[")
                    || character.equals("]") || character.equals(","))) {
                // A delimiter is kept only when nothing but whitespace precedes it; otherwise the
                // break leaves it in the caller's remaining text for the next call.
                if (builder.toString().trim().length() == 0) {
                    builder.append(character);
                }
                break;
            } else if (character.equals("\\")) {
                builder.append(character);
                character = input.substring(0, 1);
                builder.append(character);
                input = input.substring(1);
            } else if (character.equals("\"")) {
                builder.append(character);
                if (inQuotes) {
                    break;
                }
                inQuotes = true;
            } else {
                builder.append(character);
            }
        }
        return builder.toString();
    }

    private static void appendIndent(StringBuilder stringBuilder, int count, String indent) {
        // Newline first, then count copies of indent: a count of 2 with "\t" yields "\n\t\t", and
        // 0 gives a bare newline.
        stringBuilder.append("\n");
        for (int ii = 0; ii < count; ii++) {
            stringBuilder.append(indent);
        }
    }
}
