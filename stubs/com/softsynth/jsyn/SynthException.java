/* Stand-in for the old synthesis API: its unchecked exception. */
package com.softsynth.jsyn;

public class SynthException extends RuntimeException {
}
