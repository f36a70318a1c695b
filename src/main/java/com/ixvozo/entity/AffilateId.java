/*
 * Holds one affiliate or campaign id: the id itself, a display name, the search type it belongs to
 * and a selected flag. Sorting uses the name. Equality and hashing use the id, the name and the
 * type.
 */
package com.ixvozo.entity;

import com.ixvozo.entity.enumiration.SearchTypeEnum;

import java.io.Serializable;
import java.util.Objects;

/**
 * An affiliate or campaign id of a search type. Saved in settings.dat and held by tasks.
 */
public class AffilateId implements Serializable, Comparable<AffilateId> {

	private static final long serialVersionUID = 2474518360254413915L;

	/**
	 * Starts as false. A new id is unchecked until the table's Select column sets it.
	 */
	private Boolean selected = false;
	private String id;
	private String name;
	private SearchTypeEnum type;

	public Boolean isSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public SearchTypeEnum getType() {
		return type;
	}

	public void setType(SearchTypeEnum type) {
		this.type = type;
	}

	/**
	 * Orders by name.
	 */
	@Override
	public int compareTo(AffilateId other) {
		// Compares names with String order, which is case-sensitive. For example, "Zeta" sorts
		// before "alpha" because upper-case letters come first.
		return name.compareTo(other.name);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		AffilateId other = (AffilateId) obj;
		// The selected flag is left out, so checking or unchecking a row never changes equality.
		// Lookups in lists therefore still find the entry after a toggle.
		return Objects.equals(id, other.id) && Objects.equals(name, other.name) && type == other.type;
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares, so equal ids always have equal
		// hashes.
		return Objects.hash(id, name, type);
	}

	@Override
	public String toString() {
		// Combo boxes and tables show an object through toString, so they show the name here.
		return name;
	}
}
