/*
 * Collects line segments into a growable array and an ArrayList in the same order, inserting a
 * marker Line of 99999 coordinates whenever colorChange differs from the value seen on the
 * previous setPoints call. Callers set the color with setColorChange before adding the segments
 * drawn in it. change2 stores one rate into both rateX and rateY and sets change.
 */
package com.valtelin.util;

import java.util.ArrayList;

class myPolygonPanel {

    boolean change = false;
    /**
     * Both start at 0, so segments added before any color is set get no leading marker.
     */
    int colorChange, oldCChange;
    private int SIZE = 1000;
    double rateX = 0.06;
    double rateY = 0.06;
    public Line polygonshap[] = new Line[SIZE];
    public ArrayList<Line> polygonshapAL = new ArrayList<Line>();
    private int index = 0;

    private int size = SIZE;

    public int getColorChange() {
        return colorChange;
    }

    public void setColorChange(int colorChange) {
        this.colorChange = colorChange;
    }

    public ArrayList<Line> getPolygonshapAL() {
        return polygonshapAL;
    }

    public myPolygonPanel() {
    }

    public void change2(double rate) {

        rateX = rate;
        rateY = rate;
        change = true;
    }

    public void setPoints(double x1, double y1, double x2, double y2) {

        Line lin;

        // When colorChange differs from the last one seen, the marker line is stored first and
        // x1..y2 after it.
        if (oldCChange != colorChange) {

            // a line of 99999 coordinates marks a color change
            lin = new Line(99999.0, 99999.0, 99999.0, 99999.0);

            // The array and the list get separate Line objects with equal coordinates.
            polygonshap[index++] = new Line(99999.0, 99999.0, 99999.0, 99999.0);

            oldCChange = colorChange;
            polygonshapAL.add(lin);
            lin = new Line(x1, y1, x2, y2);
            polygonshap[index++] = new Line(x1, y1, x2, y2);
        } else {

            lin = new Line(x1, y1, x2, y2);

            polygonshap[index++] = new Line(x1, y1, x2, y2);
        }

        polygonshapAL.add(lin);

        // Growth is checked after every call once index reaches size - 1, so before a call at
        // least two slots are free for a marker plus a segment: with size 1000, index 999 doubles
        // size to 2000 and copies the 999 entries.
        if (index >= size - 1) {

            size = size * 2;
            Line tmp[] = polygonshap;
            polygonshap = new Line[size];

            for (int i = 0; i < index; i++) {

                polygonshap[i] = tmp[i];
            }
        }
    }
}
