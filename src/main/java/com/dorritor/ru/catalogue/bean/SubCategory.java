package com.dorritor.ru.catalogue.bean;

import java.io.Serializable;

/**
 * Forms one node of a category tree, holding an id, a parent id, a name, child nodes and a
 * selection flag. It is Serializable so a whole tree can be serialized together. clearState resets
 * the flag on this node and then recursively on every descendant.
 */
public class SubCategory implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cid;// 分类id
    private String parent_cid;
    private String name;// 分类名称
    private SubCategory subCategory[] = new SubCategory[0];
    private boolean selecteState = false;// 选中状态

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getParent_cid() {
        return parent_cid;
    }

    public void setParent_cid(String parent_cid) {
        this.parent_cid = parent_cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SubCategory[] getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(SubCategory[] subCategory) {
        this.subCategory = subCategory;
    }

    public boolean getSelecteState() {
        return selecteState;
    }

    public void setSelecteState(boolean selecteState) {
        this.selecteState = selecteState;
    }
    /**
     * Works depth first: it clears this node, then each child subtree in array order. A null
     * element inside the child array throws NullPointerException when its clearState is called.
     */
    public void clearState(){
        selecteState = false;
        // A null or empty child array ends the recursion, so leaf nodes need no special setup.
        if(subCategory!=null&&subCategory.length>0){
            for (SubCategory subCategory2 : subCategory) {
                subCategory2.clearState();
            }
        }
    }
}
