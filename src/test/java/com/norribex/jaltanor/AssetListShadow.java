package com.norribex.jaltanor;

import android.content.res.AssetManager;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Host fix: Robolectric's AssetManager.list (its port of ApkAssets::ForEachFile) names every file
 * below the folder by its path ("Basic/Easy/01_x/frame_1.png") where Android names only the folder's
 * own children ("Basic"). This keeps the first path segment of each name, once, as Android does.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class AssetListShadow extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager10.nativeList(ptr, path);
        if (names == null) return null;
        Set<String> children = new LinkedHashSet<>();
        for (String name : names) children.add(name.split("/", 2)[0]);
        return children.toArray(new String[0]);
    }
}
