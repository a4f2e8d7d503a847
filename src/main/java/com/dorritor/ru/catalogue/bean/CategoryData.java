/*
 * Holds one category's names and ids, a selected flag and an array of SubCategory entries;
 * clearState resets the flag for this category and for each entry of its sub-category array.
 */
package com.dorritor.ru.catalogue.bean;

public class CategoryData {
	private String name ,cid;
	private String cat_id,cat_name,cat_parentId;
	private boolean selecteState=false;
	private SubCategory[] subCategory;
	/**
	 * subCategory starts as an empty array so clearState and callers can loop over it before a
	 * setter runs.
	 */
	public CategoryData() {
		subCategory = new SubCategory[0];
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getCat_id() {
		return cat_id;
	}
	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}
	public String getCat_parentId() {
		return cat_parentId;
	}
	public void setCat_parentId(String cat_parentId) {
		this.cat_parentId = cat_parentId;
	}
	public String getCat_name() {
		return cat_name;
	}
	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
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
	public void clearState(){
		selecteState=false;
		// The check guards against setSubCategory(null); each entry's own clearState is then
		// called.
		if(subCategory != null && subCategory.length >0){
			for(SubCategory cat:subCategory){
				 cat.clearState();
			}
		}
	}
}
