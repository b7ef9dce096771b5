/* Stand-in for the synthesis library: empty transport. */
package com.jsyn.util;

public class TransportModel {
}
