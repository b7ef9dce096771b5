/*
 * Keeps six 64-point sample views in step. Drawing in either time-domain view runs a forward
 * discrete Fourier transform into the real and imaginary frequency views. Drawing in any other
 * view runs the inverse transform from those two frequency views back to the time domain. Either
 * way, magnitude and phase are then recomputed from the frequency views and all six views are
 * repainted. The controller writes straight into each view's values array.
 */
package selvilor;

/**
 * Keeps the time domain, the frequency domain and its magnitude and phase in step, through a
 * discrete Fourier transform.
 */
class FFTLabController {
    static final int SIZE = 64;
    SamplesView fRealView = new SamplesView(this, SIZE, 1.0);
    SamplesView fImagView = new SamplesView(this, SIZE, 1.0);
    SamplesView gRealView = new SamplesView(this, SIZE, 1.0);
    SamplesView gImagView = new SamplesView(this, SIZE, 1.0);
    SamplesView gMagView = new SamplesView(this, SIZE, 1.0);
    /**
     * Phase from atan2 lies in -pi..pi, so this view's range is pi rather than 1.
     */
    SamplesView gPhaseView = new SamplesView(this, SIZE, Math.PI);
    SamplesView[] views = {fRealView, fImagView, gRealView, gImagView, gMagView, gPhaseView};

    void viewDrawn(SamplesView view) {
        if (view == fRealView || view == fImagView) {
            // The forward transform is scaled by 1/SIZE so the inverse needs no scaling.
            transform(fRealView, fImagView, gRealView, gImagView, -1, 1.0 / SIZE);
        } else {
            transform(gRealView, gImagView, fRealView, fImagView, 1, 1.0);
        }
        for (int k = 0; k < SIZE; k++) {
            gMagView.values[k] = Math.hypot(gRealView.values[k], gImagView.values[k]);
            gPhaseView.values[k] = Math.atan2(gImagView.values[k], gRealView.values[k]);
        }
        for (SamplesView v : views) {
            v.repaint();
        }
    }

    private void transform(SamplesView inReal, SamplesView inImag, SamplesView outReal, SamplesView outImag,
            int sign, double scale) {
        for (int k = 0; k < SIZE; k++) {
            double re = 0, im = 0;
            for (int n = 0; n < SIZE; n++) {
                // A sign of -1 gives the forward kernel e^(-i2πkn/N) and +1 gives the inverse; for
                // example, k=1, n=16 and N=64 give an angle of ∓π/2.
                double a = sign * 2 * Math.PI * k * n / SIZE;
                re += inReal.values[n] * Math.cos(a) - inImag.values[n] * Math.sin(a);
                im += inReal.values[n] * Math.sin(a) + inImag.values[n] * Math.cos(a);
            }
            outReal.values[k] = re * scale;
            outImag.values[k] = im * scale;
        }
    }

    public void zeroAll() {
        for (SamplesView v : views) {
            java.util.Arrays.fill(v.values, 0.0);
            v.repaint();
        }
    }
}
