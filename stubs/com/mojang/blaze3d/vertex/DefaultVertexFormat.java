// Stand-in for Mojang's DefaultVertexFormat: the vertex formats.
package com.mojang.blaze3d.vertex;

import static com.mojang.blaze3d.vertex.VertexFormat.Element.*;

public final class DefaultVertexFormat {
    public static final VertexFormat POSITION_TEX = new VertexFormat(POSITION, UV);
    public static final VertexFormat POSITION_TEX_COLOR_NORMAL = new VertexFormat(POSITION, UV, COLOR, NORMAL);
}
