package com.mycompany.miradep.model;

import java.io.Serializable;

/**
 * Element of ResponseCategories; nothing reads its members.
 */
public class Category implements Serializable {
}
