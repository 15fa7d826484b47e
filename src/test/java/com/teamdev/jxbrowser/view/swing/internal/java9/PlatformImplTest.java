/*
 * Checks that the Java 9 platform support builds a MultiResolutionImage that lists the base image
 * and then the higher-resolution one as its variants.
 */
package com.teamdev.jxbrowser.view.swing.internal.java9;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teamdev.jxbrowser.view.swing.internal.Platform;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.MultiResolutionImage;
import java.util.List;

import org.junit.jupiter.api.Test;

class PlatformImplTest {

    @Test
    void multiResolutionImageHoldsBothImages() {
        // A 16x16 base and a 32x32 variant at twice its resolution.
        Image image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Image highResolutionImage = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        MultiResolutionImage result =
                (MultiResolutionImage) Platform.instance().createMultiResolutionImage(image, highResolutionImage);
        assertEquals(List.of(image, highResolutionImage), result.getResolutionVariants());
    }
}
