/*
 * Fixed zoom levels, each pairing a scale factor with its percent label, plus static helpers that
 * scale points and sizes into zoomed coordinates and back; the overloads taking a Zoom pass its
 * factor to the double versions.
 */
package com.lorsaro.tsdb.util;

import java.awt.Dimension;
import java.awt.Point;

public enum Zoom {
    X025(0.25, "25%"),
    X050(0.50, "50%"),
    X100(1.00, "100%"),
    X200(2.00, "200%"),
    X400(4.00, "400%");

    public final double zoom;
    public final String text;

    Zoom(double zoom, String text) {
        this.zoom = zoom;
        this.text = text;
    }

    public static Point transform(Point point, Zoom zoom) {
        return transform(point, zoom.zoom);
    }

    public static Point transform(Point point, double zoom) {
        // Casting to int truncates toward zero, so x = 3 at 0.25 gives 0.75 and becomes 0.
        return new Point((int) (point.getX() * zoom), (int) (point.getY() * zoom));
    }

    public static Dimension transform(Dimension dimension, Zoom zoom) {
        return transform(dimension, zoom.zoom);
    }

    public static Dimension transform(Dimension dimension, double zoom) {
        return new Dimension((int) (dimension.getWidth() * zoom), (int) (dimension.getHeight() * zoom));
    }

    public static Point inverseTransform(Point point, Zoom zoom) {
        return inverseTransform(point, zoom.zoom);
    }

    public static Point inverseTransform(Point point, double zoom) {
        // Dividing undoes the scale but not earlier truncation: 3 at 0.25 maps to 0, and 0 maps
        // back to 0, not 3.
        return new Point((int) (point.getX() / zoom), (int) (point.getY() / zoom));
    }

    public static Dimension inverseTransform(Dimension dimension, Zoom zoom) {
        return inverseTransform(dimension, zoom.zoom);
    }

    public static Dimension inverseTransform(Dimension dimension, double zoom) {
        return new Dimension((int) (dimension.getWidth() / zoom), (int) (dimension.getHeight() / zoom));
    }

    /**
     * The product need not be a listed level: X200 and X400 give 8.0.
     */
    public static double multiply(Zoom z1, Zoom z2) {
        return z1.zoom * z2.zoom;
    }
}
