package com.galdafen.javatesk;
import com.galdafen.java5.Java5;

/**
 * A depth-first visitor for Java 5 syntax trees.
 */
public class SeJava5DepthFirstVisitor implements SeJava5.SeJava5Visitor {
    protected IEnterLeaveVisitor enterLeaveVisitor;
    
    /**
     * Forwards each enter and leave callback to an optional pair of visitors,
     * one for entering a node and one for leaving it.
     */
    public static class EnterLeaveVisitor implements IEnterLeaveVisitor {
        
        protected SeJava5.SeJava5Visitor enterVisitor;
        protected SeJava5.SeJava5Visitor leaveVisitor;
        
        public EnterLeaveVisitor(SeJava5.SeJava5Visitor enterVisitor, SeJava5.SeJava5Visitor leaveVisitor) {
            this.enterVisitor = enterVisitor;
            this.leaveVisitor = leaveVisitor;
        }
        
        @Override
        public void enterCompilationUnit(Java5.CompilationUnit n) {
            if(enterVisitor!=null)
                enterVisitor.visitCompilationUnit(n);
        }
        
        @Override
        public void leaveCompilationUnit(Java5.CompilationUnit n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitCompilationUnit(n);
        }
        
        @Override
        public void enterPackageDeclaration(Java5.PackageDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitPackageDeclaration(n);
        }
        
        @Override
        public void leavePackageDeclaration(Java5.PackageDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitPackageDeclaration(n);
        }
        
        @Override
        public void enterSingleTypeImportDeclaration(Java5.SingleTypeImportDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitSingleTypeImportDeclaration(n);
        }
        
        @Override
        public void leaveSingleTypeImportDeclaration(Java5.SingleTypeImportDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitSingleTypeImportDeclaration(n);
        }
        
        @Override
        public void enterTypeImportOnDemandDeclaration(Java5.TypeImportOnDemandDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitTypeImportOnDemandDeclaration(n);
        }
        
        @Override
        public void leaveTypeImportOnDemandDeclaration(Java5.TypeImportOnDemandDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitTypeImportOnDemandDeclaration(n);
        }
        
        @Override
        public void enterSingleStaticImportDeclaration(Java5.SingleStaticImportDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitSingleStaticImportDeclaration(n);
        }
        
        @Override
        public void leaveSingleStaticImportDeclaration(Java5.SingleStaticImportDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitSingleStaticImportDeclaration(n);
        }
        
        @Override
        public void enterStaticImportOnDemandDeclaration(Java5.StaticImportOnDemandDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitStaticImportOnDemandDeclaration(n);
        }
        
        @Override
        public void leaveStaticImportOnDemandDeclaration(Java5.StaticImportOnDemandDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitStaticImportOnDemandDeclaration(n);
        }
        
        @Override
        public void enterTypeBody(Java5.TypeBody n) {
            if(enterVisitor!=null)
                enterVisitor.visitTypeBody(n);
        }
        
        @Override
        public void leaveTypeBody(Java5.TypeBody n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitTypeBody(n);
        }
        
        @Override
        public void enterVoidType(Java5.VoidType n) {
            if(enterVisitor!=null)
                enterVisitor.visitVoidType(n);
        }
        
        @Override
        public void leaveVoidType(Java5.VoidType n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitVoidType(n);
        }
        
        @Override
        public void enterIntegralType(Java5.IntegralType n) {
            if(enterVisitor!=null)
                enterVisitor.visitIntegralType(n);
        }
        
        @Override
        public void leaveIntegralType(Java5.IntegralType n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitIntegralType(n);
        }
        
        @Override
        public void enterFloatingPointType(Java5.FloatingPointType n) {
            if(enterVisitor!=null)
                enterVisitor.visitFloatingPointType(n);
        }
        
        @Override
        public void leaveFloatingPointType(Java5.FloatingPointType n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitFloatingPointType(n);
        }
        
        @Override
        public void enterBooleanType(Java5.BooleanType n) {
            if(enterVisitor!=null)
                enterVisitor.visitBooleanType(n);
        }
        
        @Override
        public void leaveBooleanType(Java5.BooleanType n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitBooleanType(n);
        }
        
        @Override
        public void enterQualifiedParameterizedIdentifier(Java5.QualifiedParameterizedIdentifier n) {
            if(enterVisitor!=null)
                enterVisitor.visitQualifiedParameterizedIdentifier(n);
        }
        
        @Override
        public void leaveQualifiedParameterizedIdentifier(Java5.QualifiedParameterizedIdentifier n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitQualifiedParameterizedIdentifier(n);
        }
        
        @Override
        public void enterArrayType(Java5.ArrayType n) {
            if(enterVisitor!=null)
                enterVisitor.visitArrayType(n);
        }
        
        @Override
        public void leaveArrayType(Java5.ArrayType n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitArrayType(n);
        }
        
        @Override
        public void enterParameterizedIdentifier(Java5.ParameterizedIdentifier n) {
            if(enterVisitor!=null)
                enterVisitor.visitParameterizedIdentifier(n);
        }
        
        @Override
        public void leaveParameterizedIdentifier(Java5.ParameterizedIdentifier n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitParameterizedIdentifier(n);
        }
        
        @Override
        public void enterTypeArguments(Java5.TypeArguments n) {
            if(enterVisitor!=null)
                enterVisitor.visitTypeArguments(n);
        }
        
        @Override
        public void leaveTypeArguments(Java5.TypeArguments n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitTypeArguments(n);
        }
        
        @Override
        public void enterReferenceTypeActualTypeArgument(Java5.ReferenceTypeActualTypeArgument n) {
            if(enterVisitor!=null)
                enterVisitor.visitReferenceTypeActualTypeArgument(n);
        }
        
        @Override
        public void leaveReferenceTypeActualTypeArgument(Java5.ReferenceTypeActualTypeArgument n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitReferenceTypeActualTypeArgument(n);
        }
        
        @Override
        public void enterWildcardActualTypeArgument(Java5.WildcardActualTypeArgument n) {
            if(enterVisitor!=null)
                enterVisitor.visitWildcardActualTypeArgument(n);
        }
        
        @Override
        public void leaveWildcardActualTypeArgument(Java5.WildcardActualTypeArgument n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitWildcardActualTypeArgument(n);
        }
        
        @Override
        public void enterExtendsWildcardActualTypeArgument(Java5.ExtendsWildcardActualTypeArgument n) {
            if(enterVisitor!=null)
                enterVisitor.visitExtendsWildcardActualTypeArgument(n);
        }
        
        @Override
        public void leaveExtendsWildcardActualTypeArgument(Java5.ExtendsWildcardActualTypeArgument n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitExtendsWildcardActualTypeArgument(n);
        }
        
        @Override
        public void enterSuperWildcardActualTypeArgument(Java5.SuperWildcardActualTypeArgument n) {
            if(enterVisitor!=null)
                enterVisitor.visitSuperWildcardActualTypeArgument(n);
        }
        
        @Override
        public void leaveSuperWildcardActualTypeArgument(Java5.SuperWildcardActualTypeArgument n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitSuperWildcardActualTypeArgument(n);
        }
        
        @Override
        public void enterTypeParameters(Java5.TypeParameters n) {
            if(enterVisitor!=null)
                enterVisitor.visitTypeParameters(n);
        }
        
        @Override
        public void leaveTypeParameters(Java5.TypeParameters n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitTypeParameters(n);
        }
        
        @Override
        public void enterTypeParameter(Java5.TypeParameter n) {
            if(enterVisitor!=null)
                enterVisitor.visitTypeParameter(n);
        }
        
        @Override
        public void leaveTypeParameter(Java5.TypeParameter n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitTypeParameter(n);
        }
        
        @Override
        public void enterClassDeclaration(Java5.ClassDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitClassDeclaration(n);
        }
        
        @Override
        public void leaveClassDeclaration(Java5.ClassDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitClassDeclaration(n);
        }
        
        @Override
        public void enterEnumDeclaration(Java5.EnumDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitEnumDeclaration(n);
        }
        
        @Override
        public void leaveEnumDeclaration(Java5.EnumDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitEnumDeclaration(n);
        }
        
        @Override
        public void enterInterfaceDeclaration(Java5.InterfaceDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitInterfaceDeclaration(n);
        }
        
        @Override
        public void leaveInterfaceDeclaration(Java5.InterfaceDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitInterfaceDeclaration(n);
        }
        
        @Override
        public void enterAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitAnnotationTypeDeclaration(n);
        }
        
        @Override
        public void leaveAnnotationTypeDeclaration(Java5.AnnotationTypeDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitAnnotationTypeDeclaration(n);
        }
        
        @Override
        public void enterMarkerAnnotation(Java5.MarkerAnnotation n) {
            if(enterVisitor!=null)
                enterVisitor.visitMarkerAnnotation(n);
        }
        
        @Override
        public void leaveMarkerAnnotation(Java5.MarkerAnnotation n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitMarkerAnnotation(n);
        }
        
        @Override
        public void enterSingleElementAnnotation(Java5.SingleElementAnnotation n) {
            if(enterVisitor!=null)
                enterVisitor.visitSingleElementAnnotation(n);
        }
        
        @Override
        public void leaveSingleElementAnnotation(Java5.SingleElementAnnotation n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitSingleElementAnnotation(n);
        }
        
        @Override
        public void enterNormalAnnotation(Java5.NormalAnnotation n) {
            if(enterVisitor!=null)
                enterVisitor.visitNormalAnnotation(n);
        }
        
        @Override
        public void leaveNormalAnnotation(Java5.NormalAnnotation n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitNormalAnnotation(n);
        }
        
        @Override
        public void enterConditionalExpressionElementValue(Java5.ConditionalExpressionElementValue n) {
            if(enterVisitor!=null)
                enterVisitor.visitConditionalExpressionElementValue(n);
        }
        
        @Override
        public void leaveConditionalExpressionElementValue(Java5.ConditionalExpressionElementValue n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitConditionalExpressionElementValue(n);
        }
        
        @Override
        public void enterArrayInitializerElementValue(Java5.ArrayInitializerElementValue n) {
            if(enterVisitor!=null)
                enterVisitor.visitArrayInitializerElementValue(n);
        }
        
        @Override
        public void leaveArrayInitializerElementValue(Java5.ArrayInitializerElementValue n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitArrayInitializerElementValue(n);
        }
        
        @Override
        public void enterElementValuePair(Java5.ElementValuePair n) {
            if(enterVisitor!=null)
                enterVisitor.visitElementValuePair(n);
        }
        
        @Override
        public void leaveElementValuePair(Java5.ElementValuePair n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitElementValuePair(n);
        }
        
        @Override
        public void enterFieldDeclaration(Java5.FieldDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitFieldDeclaration(n);
        }
        
        @Override
        public void leaveFieldDeclaration(Java5.FieldDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitFieldDeclaration(n);
        }
        
        @Override
        public void enterVariableDeclarator(Java5.VariableDeclarator n) {
            if(enterVisitor!=null)
                enterVisitor.visitVariableDeclarator(n);
        }
        
        @Override
        public void leaveVariableDeclarator(Java5.VariableDeclarator n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitVariableDeclarator(n);
        }
        
        @Override
        public void enterVariableDeclaratorId(Java5.VariableDeclaratorId n) {
            if(enterVisitor!=null)
                enterVisitor.visitVariableDeclaratorId(n);
        }
        
        @Override
        public void leaveVariableDeclaratorId(Java5.VariableDeclaratorId n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitVariableDeclaratorId(n);
        }
        
        @Override
        public void enterExpressionVariableInitializer(Java5.ExpressionVariableInitializer n) {
            if(enterVisitor!=null)
                enterVisitor.visitExpressionVariableInitializer(n);
        }
        
        @Override
        public void leaveExpressionVariableInitializer(Java5.ExpressionVariableInitializer n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitExpressionVariableInitializer(n);
        }
        
        @Override
        public void enterArrayInitializer(Java5.ArrayInitializer n) {
            if(enterVisitor!=null)
                enterVisitor.visitArrayInitializer(n);
        }
        
        @Override
        public void leaveArrayInitializer(Java5.ArrayInitializer n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitArrayInitializer(n);
        }
        
        @Override
        public void enterMethodDeclaration(Java5.MethodDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitMethodDeclaration(n);
        }
        
        @Override
        public void leaveMethodDeclaration(Java5.MethodDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitMethodDeclaration(n);
        }
        
        @Override
        public void enterMethodHeader(Java5.MethodHeader n) {
            if(enterVisitor!=null)
                enterVisitor.visitMethodHeader(n);
        }
        
        @Override
        public void leaveMethodHeader(Java5.MethodHeader n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitMethodHeader(n);
        }
        
        @Override
        public void enterFormalParameter(Java5.FormalParameter n) {
            if(enterVisitor!=null)
                enterVisitor.visitFormalParameter(n);
        }
        
        @Override
        public void leaveFormalParameter(Java5.FormalParameter n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitFormalParameter(n);
        }
        
        @Override
        public void enterVariableArityFormalParameter(Java5.VariableArityFormalParameter n) {
            if(enterVisitor!=null)
                enterVisitor.visitVariableArityFormalParameter(n);
        }
        
        @Override
        public void leaveVariableArityFormalParameter(Java5.VariableArityFormalParameter n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitVariableArityFormalParameter(n);
        }
        
        @Override
        public void enterInstanceInitializer(Java5.InstanceInitializer n) {
            if(enterVisitor!=null)
                enterVisitor.visitInstanceInitializer(n);
        }
        
        @Override
        public void leaveInstanceInitializer(Java5.InstanceInitializer n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitInstanceInitializer(n);
        }
        
        @Override
        public void enterStaticInitializer(Java5.StaticInitializer n) {
            if(enterVisitor!=null)
                enterVisitor.visitStaticInitializer(n);
        }
        
        @Override
        public void leaveStaticInitializer(Java5.StaticInitializer n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitStaticInitializer(n);
        }
        
        @Override
        public void enterConstructorDeclaration(Java5.ConstructorDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitConstructorDeclaration(n);
        }
        
        @Override
        public void leaveConstructorDeclaration(Java5.ConstructorDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitConstructorDeclaration(n);
        }
        
        @Override
        public void enterThisExplicitConstructorInvocation(Java5.ThisExplicitConstructorInvocation n) {
            if(enterVisitor!=null)
                enterVisitor.visitThisExplicitConstructorInvocation(n);
        }
        
        @Override
        public void leaveThisExplicitConstructorInvocation(Java5.ThisExplicitConstructorInvocation n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitThisExplicitConstructorInvocation(n);
        }
        
        @Override
        public void enterSuperExplicitConstructorInvocation(Java5.SuperExplicitConstructorInvocation n) {
            if(enterVisitor!=null)
                enterVisitor.visitSuperExplicitConstructorInvocation(n);
        }
        
        @Override
        public void leaveSuperExplicitConstructorInvocation(Java5.SuperExplicitConstructorInvocation n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitSuperExplicitConstructorInvocation(n);
        }
        
        @Override
        public void enterEnumConstant(Java5.EnumConstant n) {
            if(enterVisitor!=null)
                enterVisitor.visitEnumConstant(n);
        }
        
        @Override
        public void leaveEnumConstant(Java5.EnumConstant n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitEnumConstant(n);
        }
        
        @Override
        public void enterAnnotationTypeElementDeclaration(Java5.AnnotationTypeElementDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitAnnotationTypeElementDeclaration(n);
        }
        
        @Override
        public void leaveAnnotationTypeElementDeclaration(Java5.AnnotationTypeElementDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitAnnotationTypeElementDeclaration(n);
        }
        
        @Override
        public void enterBlock(Java5.Block n) {
            if(enterVisitor!=null)
                enterVisitor.visitBlock(n);
        }
        
        @Override
        public void leaveBlock(Java5.Block n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitBlock(n);
        }
        
        @Override
        public void enterLocalVariableDeclarationStatement(Java5.LocalVariableDeclarationStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitLocalVariableDeclarationStatement(n);
        }
        
        @Override
        public void leaveLocalVariableDeclarationStatement(Java5.LocalVariableDeclarationStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitLocalVariableDeclarationStatement(n);
        }
        
        @Override
        public void enterLocalVariableDeclaration(Java5.LocalVariableDeclaration n) {
            if(enterVisitor!=null)
                enterVisitor.visitLocalVariableDeclaration(n);
        }
        
        @Override
        public void leaveLocalVariableDeclaration(Java5.LocalVariableDeclaration n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitLocalVariableDeclaration(n);
        }
        
        @Override
        public void enterClassDeclarationStatement(Java5.ClassDeclarationStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitClassDeclarationStatement(n);
        }
        
        @Override
        public void leaveClassDeclarationStatement(Java5.ClassDeclarationStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitClassDeclarationStatement(n);
        }
        
        @Override
        public void enterEnumDeclarationStatement(Java5.EnumDeclarationStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitEnumDeclarationStatement(n);
        }
        
        @Override
        public void leaveEnumDeclarationStatement(Java5.EnumDeclarationStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitEnumDeclarationStatement(n);
        }
        
        @Override
        public void enterEmptyStatement(Java5.EmptyStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitEmptyStatement(n);
        }
        
        @Override
        public void leaveEmptyStatement(Java5.EmptyStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitEmptyStatement(n);
        }
        
        @Override
        public void enterLabeledStatement(Java5.LabeledStatement n) {
            if(enterVisitor!=null)
                enterVisitor.visitLabeledStatement(n);
        }
        
        @Override
        public void leaveLabeledStatement(Java5.LabeledStatement n) {
            if(leaveVisitor!=null)
                leaveVisitor.visitLabeledStatement(n);
        }
        
    }
    
}
