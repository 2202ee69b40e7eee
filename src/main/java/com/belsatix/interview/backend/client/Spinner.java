/*
 * Draws a one-line animated bar on standard output until its thread is interrupted, then leaves a
 * full bar and a newline.
 */
package com.belsatix.interview.backend.client;

/**
 *  Displays progress bar consisting of slowly-increasing number of dashes. Used while a particular phase is being executed.
 */
final class Spinner implements Runnable {

    private final int maxStep = 10;
    private final String label;

    private int step = 0;

    Spinner(String label) {
        this.label = label;
    }

    @Override
    public final void run() {
        try {
            while (!Thread.interrupted()) {
                // step cycles from 1 to 9 and wraps when it reaches 10, so the full ten-dash frame
                // appears only on exit.
                step++;
                if (step == maxStep) {
                    step = 1;
                }

                drawFrame(step);

                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            // do nothing
        } finally {
            drawFrame(maxStep);
            System.out.println();
        }
    }

    private void drawFrame(int numberOfDashes) {
        // The carriage return redraws the same line, and padding with spaces up to maxStep erases
        // dashes left by a longer previous frame.
        System.out.print("\r");
        System.out.print(label + " ");
        for (int k = 0; k < numberOfDashes; k++) {
            System.out.print("-");
        }
        for (int k = numberOfDashes; k < maxStep; k++) {
            System.out.print(" ");
        }
    }

}
