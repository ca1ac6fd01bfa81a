// Replacement for GPreview's item interface (not served; the package name is spelled as in GPreview).
package com.previewlibrary.enitity;

import java.io.Serializable;

public interface IThumbViewInfo extends Serializable {
    String getUrl();
}
