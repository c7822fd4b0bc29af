package com.ca.gen.wmrt.controls;

/**
 * Marker interface of the literal (static text) controls; see <code>Control.isLiteral()</code>.
 */
public interface Literal {
}
