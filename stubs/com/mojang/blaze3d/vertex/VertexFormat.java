// Stand-in for Mojang's VertexFormat: a vertex's elements in order.
package com.mojang.blaze3d.vertex;

public record VertexFormat(VertexFormat.Element... elements) {
    public enum Element {
        POSITION(12), UV(8), COLOR(4), NORMAL(4);
        final int size;
        Element(int size) { this.size = size; }
    }

    public enum IndexType { INT }

    public int getVertexSize() { return offset(null); }

    int offset(Element element) {
        int at = 0;
        for (Element e : elements) { if (e == element) return at; at += e.size; }
        return element == null ? at : -1;
    }
}
