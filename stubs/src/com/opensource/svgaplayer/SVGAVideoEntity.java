// Stand-in for SVGAPlayer's SVGAVideoEntity (com.opensource.svgaplayer, not served): the name and
// the undecoded bytes of one animation file.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    public final String name;
    public final byte[] data;

    public SVGAVideoEntity(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }
}
