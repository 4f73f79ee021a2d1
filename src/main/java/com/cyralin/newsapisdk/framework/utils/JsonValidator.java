/*
 * Checks that a string is exactly one JSON value, using a recursive-descent parser over a shared
 * character cursor. validate trims the input and resets the cursor. parseValue then tries the
 * literals, string, number, object and array in turn; each either consumes its syntax and returns
 * true, or returns false. The input passes only if nothing but whitespace follows the value. Only
 * matchLiteral rewinds the cursor after a failed attempt, which lets the later alternatives start
 * from the same character.
 */
package com.cyralin.newsapisdk.framework.utils;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

/**
 * json验证器
 */
public class JsonValidator {
    /**
     * Cursor state for one validate call: current is the character under the iterator (DONE at the
     * end), and index is its position plus one, kept in step by advance.
     */
    private CharacterIterator iterator;
    private char current;
    private int index;

    public boolean validate(String input) {
        // A null input throws NullPointerException from trim; whitespace-only input trims to ""
        // and counts as valid.
        return validateInput(input.trim());
    }

    // 空字符串视为有效
    private boolean validateInput(String input) {
        boolean isValid = true;
        if (!"".equals(input)) {
            iterator = new StringCharacterIterator(input);
            current = iterator.first();
            index = 1;
            // skipWhitespace always returns true; it sits in the chain only to consume trailing
            // blanks before the DONE check, so "[1]  " passes and "[1] x" fails.
            isValid = parseValue() && skipWhitespace() && current == CharacterIterator.DONE;
        }
        return isValid;
    }

    private boolean parseValue() {
        return matchLiteral("true") || matchLiteral("false") || matchLiteral("null")
                || parseString() || parseNumber() || parseObject() || parseArray();
    }

    private boolean matchLiteral(String literal) {
        CharacterIterator iter = new StringCharacterIterator(literal);
        boolean isValid = false;
        char keyword = iter.first();
        // Tracing "nul" against "null": n, u and l match, but the fourth read gives DONE instead
        // of l. The loop breaks with keyword still l, and the cursor is restored to the first n.
        if (current == keyword) {
            int startIndex = index;
            keyword = iter.next();
            while (keyword != CharacterIterator.DONE) {
                if (keyword != advance()) {
                    break;
                } else {
                    keyword = iter.next();
                }
            }
            if (keyword == CharacterIterator.DONE) {
                isValid = true;
            }
            // Steps past the literal's last character; a mismatch puts the iterator back where the
            // literal began, for the later alternatives in parseValue.
            advance();
            if (!isValid) {
                current = iterator.setIndex(startIndex - 1);
                index = startIndex;
            }
        }
        return isValid;
    }

    private boolean parseArray() {
        return parseContainer('[', ']', false);
    }

    private boolean parseObject() {
        return parseContainer('{', '}', true);
    }

    /**
     * Shared by arrays and objects; requireLabel adds a string key and a colon before each value.
     * A comma must be followed by another element, so "[1,]" fails when parseValue meets ']'. "{}"
     * and "[ ]" succeed through the empty branch at the end.
     */
    private boolean parseContainer(char startChar, char endChar, boolean requireLabel) {
        boolean isValid = false;
        if (current == startChar) {
            advance();
            skipWhitespace();
            if (current != endChar) {
                while (true) {
                    if (requireLabel) {
                        int startIndex = index;
                        if (!parseString()) {
                            return isValid;
                        }
                        skipWhitespace();
                        if (current != ':') {
                            return isValid;
                        } else {
                            advance();
                            skipWhitespace();
                        }
                    }
                    if (!parseValue()) {
                        return isValid;
                    }
                    skipWhitespace();
                    if (current != ',') {
                        break;
                    }
                    advance();
                    skipWhitespace();
                }
                if (current == endChar) {
                    advance();
                    return true;
                }
                return isValid;
            }
            advance();
            isValid = true;
        }
        return isValid;
    }

    /**
     * Follows the JSON number grammar: an optional minus, then either a single 0 or a digit run,
     * then an optional fraction and an optional exponent. After a leading 0 it stops, so "01"
     * parses only "0" and the leftover 1 fails the caller's next check. A lone "-" or "1." returns
     * false.
     */
    private boolean parseNumber() {
        boolean isValid = false;
        if (Character.isDigit(current) || current == '-') {
            int startIndex = index;
            if (current == '-') {
                advance();
            }
            if (current == '0') {
                advance();
            } else if (Character.isDigit(current)) {
                while (Character.isDigit(current)) {
                    advance();
                }
            } else {
                return isValid;
            }
            if (current == '.') {
                advance();
                if (Character.isDigit(current)) {
                    while (Character.isDigit(current)) {
                        advance();
                    }
                } else {
                    return isValid;
                }
            }
            if (current == 'e' || current == 'E') {
                advance();
                if (current == '+' || current == '-') {
                    advance();
                }
                if (Character.isDigit(current)) {
                    while (Character.isDigit(current)) {
                        advance();
                    }
                } else {
                    return isValid;
                }
            }
            isValid = true;
        }
        return isValid;
    }

    private boolean parseString() {
        boolean isValid = false;
        if (current == '"') {
            advance();
            boolean escaped = false;
            while (current != CharacterIterator.DONE) {
                // escaped marks that the previous character was a backslash, so the next character
                // goes to isValidEscape instead of possibly ending the string. An unterminated
                // string reaches DONE and returns false.
                if (!escaped && current == '\\') {
                    escaped = true;
                } else if (escaped) {
                    if (!isValidEscape()) {
                        return isValid;
                    }
                    escaped = false;
                } else if (current == '"') {
                    advance();
                    isValid = true;
                    break;
                }
                advance();
            }
        }
        return isValid;
    }

    private boolean isValidEscape() {
        return "\\\"/bfnrtu".indexOf(current) >= 0
                && (current != 'u' || isHexDigit(advance()) && isHexDigit(advance())
                && isHexDigit(advance()) && isHexDigit(advance()));
    }

    private boolean isHexDigit(char c) {
        return "0123456789abcdefABCDEF".indexOf(current) >= 0;
    }

    /**
     * Every forward move goes through here so that index stays equal to the iterator position plus
     * one; at the end, next keeps returning DONE while index still grows.
     */
    private char advance() {
        current = iterator.next();
        index++;
        return current;
    }

    private boolean skipWhitespace() {
        while (Character.isWhitespace(current)) {
            advance();
        }
        return true;
    }
}
