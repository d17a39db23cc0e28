/*
 * Wraps the list as given and returns that same list; the fixed serialVersionUID keeps serialized
 * copies readable as long as the class shape stays compatible.
 */
package com.zenmevan.imageselector.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选图结果：所选图片的文件路径，按勾选顺序排列
 */
public class SelectorParamContext implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<String> selectedFile;

    public SelectorParamContext(ArrayList<String> selectedFile) {
        this.selectedFile = selectedFile;
    }

    public ArrayList<String> getSelectedFile() {
        return selectedFile;
    }
}
