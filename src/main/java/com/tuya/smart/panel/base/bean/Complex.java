package com.tuya.smart.panel.base.bean;

/**
 * A complex number of the audio spectrum: real and imaginary parts.
 */
public class Complex {
    public double real;
    public double image;

    public Complex() {
    }

    public Complex(double real) {
        this.real = real;
    }

    public Complex(double real, double image) {
        this.real = real;
        this.image = image;
    }

    /** The product of this and {@code other}. */
    public Complex multiply(Complex other) {
        return new Complex(real * other.real - image * other.image, real * other.image + image * other.real);
    }

    /** The difference of this and {@code other}. */
    public Complex cut(Complex other) {
        return new Complex(real - other.real, image - other.image);
    }

    /** The sum of this and {@code other}. */
    public Complex sum(Complex other) {
        return new Complex(real + other.real, image + other.image);
    }

    /** The magnitude, rounded down. */
    public int getIntValue() {
        return (int) Math.sqrt(real * real + image * image);
    }
}
