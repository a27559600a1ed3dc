/*
 * Render mode values; MUPdfView starts each instance in DEFAULT.
 */
package com.ralvotor.whitelabel.viewer;

enum RenderMode {DEFAULT, HIGHLIGHT, INHIBIT}
