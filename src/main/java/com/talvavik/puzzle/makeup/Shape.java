package com.talvavik.puzzle.makeup;

import android.graphics.Bitmap;

/**
 * One puzzle piece with its position, size, bitmap and color.
 */
class Shape {
    int color;                 // Color of the visible part of the Shape

    float x;                    // Horizontal position of the puzzle piece
    float y;                    // Vertical position of the puzzle piece

    int height;             // Height of the puzzle piece
    int width;              //Width of the puzzle piece

    Bitmap mainBMP;         // Bitmap that contains the piece

    float dx;
    float dy;
    int type = 0;

    int pID ;



    float stopX;
    float stopY;



    /**
     * Integer position is stored as float. Every new Shape starts with pID -1.
     */
    Shape(int x_, int y_, int width_, int height_, int color_) {
        this.x = x_;
        this.y = y_;
        this.width = width_;
        this.height = height_;
        this.color = color_;

        pID = -1;
    }
}
